/*
 * Maps 233 id names to distinct int values, again as static final compile-time constants with no
 * methods and no shared mutable state. Values climb strictly down the list, and the names,
 * compared by character code, follow the same order, so uppercase names lead and a stem followed
 * by an uppercase letter sorts ahead of the same stem followed by an underscore. Every value here
 * is above every value in R$drawable, 2131296258 against at most 2131231056, so no number is used
 * by both classes.
 */
package com.heytap.wearable;

/**
 * Because all fields are compile-time constants with distinct values, any of them can serve
 * together as case labels in one switch statement without a duplicate-label error; the class is
 * final and has only static members.
 */
public final class R$id {
    /**
     * Lowest value in the class. FILL and STROKE lead only because uppercase letters sort before
     * lowercase ones; 2131296259 to 2131296261 lie between them unused.
     */
    public static final int FILL = 2131296258;
    public static final int STROKE = 2131296262;
    /**
     * 2131296263 is unused; from here the action_ entries run without a gap through add at
     * 2131296283, twenty consecutive values.
     */
    public static final int action_bar = 2131296264;
    public static final int action_bar_activity_content = 2131296265;
    public static final int action_bar_container = 2131296266;
    public static final int action_bar_root = 2131296267;
    public static final int action_bar_spinner = 2131296268;
    public static final int action_bar_subtitle = 2131296269;
    public static final int action_bar_title = 2131296270;
    public static final int action_container = 2131296271;
    public static final int action_context_bar = 2131296272;
    public static final int action_divider = 2131296273;
    public static final int action_image = 2131296274;
    public static final int action_menu_divider = 2131296275;
    public static final int action_menu_presenter = 2131296276;
    public static final int action_mode_bar = 2131296277;
    public static final int action_mode_bar_stub = 2131296278;
    public static final int action_mode_close_button = 2131296279;
    public static final int action_text = 2131296280;
    public static final int actions = 2131296281;
    public static final int activity_chooser_view_content = 2131296282;
    public static final int add = 2131296283;
    /**
     * alertTitle sorts before allSelected because e comes before l. Small gaps recur here:
     * 2131296284 and 2131296285 before this field, 2131296287 before allSelected and 2131296289
     * before amPm.
     */
    public static final int alertTitle = 2131296286;
    public static final int allSelected = 2131296288;
    public static final int amPm = 2131296290;
    public static final int async = 2131296291;
    public static final int backImage = 2131296292;
    public static final int backicon_viewstub = 2131296295;
    public static final int blocking = 2131296298;
    public static final int bottom = 2131296299;
    public static final int buttonPanel = 2131296301;
    public static final int check_off_disabled = 2131296306;
    public static final int check_off_normal = 2131296307;
    public static final int check_on_disabled = 2131296308;
    public static final int check_on_normal = 2131296309;
    public static final int check_part_normal = 2131296310;
    public static final int checkbox = 2131296311;
    public static final int checkbox_viewstub = 2131296312;
    public static final int chronometer = 2131296313;
    public static final int circle = 2131296314;
    /**
     * Same simple name as R$drawable.clock but a different field and value, 2131296318 here
     * against 2131230927 there, so the class name decides which one a reference means.
     */
    public static final int clock = 2131296318;
    public static final int clock_stub = 2131296319;
    public static final int color_counter_pick_hour_text = 2131296321;
    public static final int color_counter_pick_minute_text = 2131296322;
    public static final int color_counter_pick_second_text = 2131296323;
    /**
     * Also named in R$drawable, at 2131230947; this field is 2131296324, so a value taken from one
     * class will not equal the same-named field of the other.
     */
    public static final int color_page_indicator_dot = 2131296324;
    public static final int container = 2131296326;
    public static final int content = 2131296327;
    public static final int contentPanel = 2131296328;
    public static final int content_title = 2131296329;
    public static final int content_viewstub = 2131296332;
    public static final int custom = 2131296333;
    public static final int customPanel = 2131296334;
    public static final int decor_content_parent = 2131296335;
    public static final int decrement = 2131296336;
    public static final int default_activity_button = 2131296337;
    public static final int dialog = 2131296339;
    public static final int downloading = 2131296341;
    public static final int edit_query = 2131296342;
    public static final int end = 2131296343;
    public static final int expand_activities_button = 2131296346;
    public static final int expanded_menu = 2131296347;
    public static final int finish = 2131296351;
    public static final int fl = 2131296352;
    public static final int forever = 2131296353;
    public static final int group_divider = 2131296354;
    public static final int hey_button_layout = 2131296356;
    public static final int hey_dialog_content = 2131296357;
    public static final int hey_message = 2131296358;
    public static final int hey_summary = 2131296359;
    public static final int hey_title = 2131296360;
    public static final int home = 2131296361;
    /**
     * horizontalProgressBar at 2131296363 comes just before horizontal_first_btn at 2131296364
     * because P, like any uppercase letter, sorts before the underscore.
     */
    public static final int horizontalProgressBar = 2131296363;
    public static final int horizontal_first_btn = 2131296364;
    public static final int horizontal_layout = 2131296365;
    public static final int horizontal_second_btn = 2131296366;
    public static final int hour = 2131296367;
    public static final int icon = 2131296368;
    public static final int icon_group = 2131296369;
    public static final int image = 2131296371;
    public static final int increment = 2131296372;
    public static final int info = 2131296373;
    public static final int italic = 2131296376;
    public static final int item_textview = 2131296377;
    public static final int item_touch_helper_previous_elevation = 2131296378;
    public static final int iv_arrow = 2131296380;
    public static final int iv_blur = 2131296381;
    public static final int iv_icon = 2131296382;
    /**
     * iv_icon, iv_icon1 and iv_icon2 take 2131296382, 2131296383 and 2131296384: a bare name sorts
     * before its numbered forms, which then follow digit order.
     */
    public static final int iv_icon1 = 2131296383;
    public static final int iv_icon2 = 2131296384;
    public static final int iv_left_icon = 2131296385;
    public static final int iv_right_icon = 2131296386;
    public static final int iv_vol_add = 2131296387;
    public static final int iv_vol_sub = 2131296388;
    public static final int lav = 2131296390;
    public static final int left = 2131296391;
    public static final int leftImage = 2131296392;
    public static final int leftLayout = 2131296393;
    public static final int leftTv = 2131296394;
    public static final int left_area = 2131296395;
    public static final int left_icon = 2131296396;
    public static final int left_icon_viewstub = 2131296397;
    public static final int left_text = 2131296398;
    public static final int left_tv = 2131296399;
    public static final int lefticon_viewstub = 2131296400;
    public static final int lefttv_viewstub = 2131296401;
    /**
     * line1 and line3 hold consecutive values, 2131296402 and 2131296403, so the digit in a name
     * says nothing about the distance between values.
     */
    public static final int line1 = 2131296402;
    public static final int line3 = 2131296403;
    public static final int listMode = 2131296404;
    public static final int list_item = 2131296405;
    public static final int ll = 2131296406;
    public static final int loadding_view = 2131296407;
    public static final int loaddingview_viewstub = 2131296408;
    /**
     * Three values, 2131296409 to 2131296411, go unused before this field.
     */
    public static final int marquee = 2131296412;
    public static final int mask = 2131296413;
    public static final int message = 2131296414;
    public static final int message_content = 2131296415;
    public static final int message_count = 2131296416;
    public static final int message_time = 2131296417;
    public static final int middle = 2131296418;
    public static final int middle_tv = 2131296419;
    public static final int minute = 2131296420;
    public static final int minute_layout = 2131296421;
    public static final int multiply = 2131296423;
    public static final int negative_id = 2131296424;
    public static final int none = 2131296428;
    public static final int normal = 2131296429;
    public static final int notification_background = 2131296430;
    public static final int notification_main_column = 2131296431;
    public static final int notification_main_column_container = 2131296432;
    public static final int numberpicker_input = 2131296434;
    public static final int one_btn = 2131296436;
    public static final int one_btn_text = 2131296437;
    public static final int one_btn_title = 2131296438;
    public static final int oval = 2131296439;
    public static final int parent = 2131296440;
    public static final int parentPanel = 2131296441;
    public static final int partSelected = 2131296442;
    public static final int pause = 2131296443;
    public static final int positive_id = 2131296444;
    public static final int progress_bar = 2131296445;
    public static final int progress_circular = 2131296446;
    public static final int progress_horizontal = 2131296447;
    /**
     * 2131296448 and 2131296449 are unused between progress_horizontal and this field.
     */
    public static final int radio = 2131296450;
    public static final int right = 2131296453;
    public static final int rightImage = 2131296454;
    public static final int rightTv = 2131296455;
    public static final int right_area = 2131296456;
    public static final int right_checkbox = 2131296457;
    public static final int right_icon = 2131296458;
    public static final int right_minor_icon = 2131296459;
    public static final int right_minor_icon_viewstub = 2131296460;
    public static final int right_primary_icon = 2131296461;
    public static final int right_primary_icon_viewstub = 2131296462;
    public static final int right_side = 2131296463;
    public static final int right_switch = 2131296464;
    public static final int right_tv = 2131296465;
    public static final int right_tv_viewstub = 2131296466;
    public static final int rightclock_viewstub = 2131296467;
    public static final int righticon_viewstub = 2131296468;
    public static final int righttv_viewstub = 2131296469;
    public static final int round = 2131296471;
    public static final int screen = 2131296472;
    public static final int scrollIndicatorDown = 2131296473;
    public static final int scrollIndicatorUp = 2131296474;
    /**
     * scrollView and scroll_view are separate fields with consecutive values, 2131296475 and
     * 2131296476; they differ only in case and an underscore, and the uppercase V sorting before
     * the underscore puts scrollView first.
     */
    public static final int scrollView = 2131296475;
    public static final int scroll_view = 2131296476;
    public static final int search_badge = 2131296477;
    public static final int search_bar = 2131296478;
    public static final int search_button = 2131296479;
    public static final int search_close_btn = 2131296480;
    public static final int search_edit_frame = 2131296481;
    public static final int search_go_btn = 2131296482;
    public static final int search_mag_icon = 2131296483;
    public static final int search_plate = 2131296484;
    public static final int search_src_text = 2131296485;
    public static final int search_voice_btn = 2131296486;
    public static final int second = 2131296487;
    public static final int segment = 2131296488;
    public static final int select_dialog_listview = 2131296489;
    public static final int shortcut = 2131296491;
    /**
     * Three values, 2131296492 to 2131296494, are skipped after shortcut, so single_checkbox sits
     * four above it.
     */
    public static final int single_checkbox = 2131296495;
    public static final int single_switch = 2131296496;
    public static final int spacer = 2131296497;
    public static final int split_action_bar = 2131296498;
    public static final int src_atop = 2131296499;
    public static final int src_in = 2131296500;
    public static final int src_over = 2131296501;
    public static final int start = 2131296502;
    public static final int stub_clock = 2131296504;
    public static final int stub_right_icon = 2131296505;
    /**
     * submenuarrow precedes submit_area because at the fifth letter e sorts before i.
     */
    public static final int submenuarrow = 2131296506;
    public static final int submit_area = 2131296507;
    public static final int summary = 2131296508;
    public static final int summary_textview = 2131296509;
    public static final int summary_tv_viewstub = 2131296510;
    public static final int switch_viewstub = 2131296511;
    public static final int tabMode = 2131296512;
    public static final int tag_transition_group = 2131296514;
    public static final int tag_unhandled_key_event_manager = 2131296515;
    public static final int tag_unhandled_key_listeners = 2131296516;
    public static final int text = 2131296517;
    /**
     * text2 follows text at the next value, 2131296518, and precedes textSpacerNoButtons because
     * the digit 2 sorts before any letter.
     */
    public static final int text2 = 2131296518;
    public static final int textSpacerNoButtons = 2131296519;
    public static final int textSpacerNoTitle = 2131296520;
    public static final int textView = 2131296521;
    public static final int three_btn_first = 2131296522;
    public static final int three_btn_second = 2131296523;
    public static final int three_btn_text = 2131296524;
    public static final int three_btn_third = 2131296525;
    public static final int time = 2131296526;
    public static final int time_pickers = 2131296527;
    /**
     * Four values, 2131296528 to 2131296531, lie unused between time_pickers and this field.
     */
    public static final int title = 2131296532;
    public static final int titleDividerNoCustom = 2131296533;
    public static final int title_template = 2131296534;
    public static final int title_textview = 2131296535;
    public static final int top = 2131296537;
    public static final int topPanel = 2131296538;
    public static final int tv_content = 2131296539;
    public static final int tv_info = 2131296540;
    public static final int tv_loading = 2131296541;
    public static final int tv_title = 2131296542;
    public static final int tv_title2 = 2131296543;
    public static final int tv_toast = 2131296544;
    public static final int two_btn_text = 2131296545;
    public static final int two_btn_title = 2131296546;
    /**
     * unSelected comes before uniform since uppercase S sorts before i; the same rule places
     * allSelected and partSelected among their neighbours.
     */
    public static final int unSelected = 2131296547;
    public static final int uniform = 2131296548;
    public static final int up = 2131296549;
    /**
     * 2131296550 and 2131296551 are skipped after up; the three vertical_ entries then take
     * consecutive values.
     */
    public static final int vertical_first_btn = 2131296552;
    public static final int vertical_layout = 2131296553;
    public static final int vertical_second_btn = 2131296554;
    /**
     * Highest value in the class. The list covers 300 values from 2131296258 to 2131296557, but
     * declares 233 fields, so 67 values in that range, among them 2131296555 and 2131296556 just
     * above this field, have no name here.
     */
    public static final int wrap_content = 2131296557;
}
