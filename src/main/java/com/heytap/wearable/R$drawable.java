/*
 * Holds 207 named int constants as static final fields, with no methods, no mutable state and no
 * call order to keep. Each field has a constant initializer, so Java treats it as a compile-time
 * constant: classes compiled against it copy the number into their own bytecode and do not read
 * the field at run time. Values rise strictly from the first field to the last, and the names,
 * compared by character code, run in the same order, so where a new name sorts tells where its
 * value would sit.
 */
package com.heytap.wearable;

/**
 * Final, with no declared constructor, so Java adds a public no-argument one; an instance would
 * hold nothing, since every member is static. Because the fields are inlined at use sites,
 * changing a value here reaches only code that is recompiled against it; classes already compiled
 * keep the old number.
 */
public final class R$drawable {
    /**
     * Lowest value in the class. The abc_ entries then climb by exactly one per line up to
     * abc_vector_test at 2131230920, so this block holds 84 consecutive values with no gap:
     * 2131230920 minus 2131230837 is 83, plus one for the first.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230837;
    public static final int abc_action_bar_item_background_material = 2131230838;
    public static final int abc_btn_borderless_material = 2131230839;
    public static final int abc_btn_check_material = 2131230840;
    /**
     * Numeric suffixes in these names do not offset the value: the _000 entry gets 2131230841 and
     * the _015 entry right below it gets 2131230842, one apart, not fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230841;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230842;
    public static final int abc_btn_colored_material = 2131230843;
    public static final int abc_btn_default_mtrl_shape = 2131230844;
    public static final int abc_btn_radio_material = 2131230845;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230846;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230847;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230848;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230849;
    public static final int abc_cab_background_internal_bg = 2131230850;
    public static final int abc_cab_background_top_material = 2131230851;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230852;
    public static final int abc_control_background_material = 2131230853;
    public static final int abc_dialog_material_background = 2131230854;
    public static final int abc_edit_text_material = 2131230855;
    public static final int abc_ic_ab_back_material = 2131230856;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230857;
    public static final int abc_ic_clear_material = 2131230858;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230859;
    public static final int abc_ic_go_search_api_material = 2131230860;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230861;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230862;
    public static final int abc_ic_menu_overflow_material = 2131230863;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230864;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230865;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230866;
    public static final int abc_ic_search_api_material = 2131230867;
    /**
     * The three star sizes take consecutive values, 2131230868 to 2131230870, and the half-star
     * entries repeat the same sizes at 2131230871 to 2131230873, so the half-star block starts
     * three above the full-star one.
     */
    public static final int abc_ic_star_black_16dp = 2131230868;
    public static final int abc_ic_star_black_36dp = 2131230869;
    public static final int abc_ic_star_black_48dp = 2131230870;
    public static final int abc_ic_star_half_black_16dp = 2131230871;
    public static final int abc_ic_star_half_black_36dp = 2131230872;
    public static final int abc_ic_star_half_black_48dp = 2131230873;
    public static final int abc_ic_voice_search_api_material = 2131230874;
    public static final int abc_item_background_holo_dark = 2131230875;
    public static final int abc_item_background_holo_light = 2131230876;
    public static final int abc_list_divider_material = 2131230877;
    public static final int abc_list_divider_mtrl_alpha = 2131230878;
    public static final int abc_list_focused_holo = 2131230879;
    public static final int abc_list_longpressed_holo = 2131230880;
    public static final int abc_list_pressed_holo_dark = 2131230881;
    public static final int abc_list_pressed_holo_light = 2131230882;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230883;
    public static final int abc_list_selector_background_transition_holo_light = 2131230884;
    public static final int abc_list_selector_disabled_holo_dark = 2131230885;
    public static final int abc_list_selector_disabled_holo_light = 2131230886;
    public static final int abc_list_selector_holo_dark = 2131230887;
    public static final int abc_list_selector_holo_light = 2131230888;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230889;
    public static final int abc_popup_background_mtrl_mult = 2131230890;
    public static final int abc_ratingbar_indicator_material = 2131230891;
    public static final int abc_ratingbar_material = 2131230892;
    public static final int abc_ratingbar_small_material = 2131230893;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230894;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230895;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230896;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230897;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230898;
    public static final int abc_seekbar_thumb_material = 2131230899;
    public static final int abc_seekbar_tick_mark_material = 2131230900;
    public static final int abc_seekbar_track_material = 2131230901;
    public static final int abc_spinner_mtrl_am_alpha = 2131230902;
    public static final int abc_spinner_textfield_background_material = 2131230903;
    public static final int abc_switch_thumb_material = 2131230904;
    public static final int abc_switch_track_mtrl_alpha = 2131230905;
    public static final int abc_tab_indicator_material = 2131230906;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230907;
    public static final int abc_text_cursor_material = 2131230908;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230909;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230910;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230911;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230912;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230913;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230914;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230915;
    public static final int abc_textfield_default_mtrl_alpha = 2131230916;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230917;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230918;
    public static final int abc_textfield_search_material = 2131230919;
    public static final int abc_vector_test = 2131230920;
    /**
     * First break in the sequence: abc_vector_test is 2131230920 and this field is 2131230922, so
     * 2131230921 belongs to no field in this class. Code that steps through values by adding one
     * would reach a number with no name here.
     */
    public static final int airplanemode_nor = 2131230922;
    public static final int bg = 2131230923;
    public static final int button_pressed = 2131230925;
    public static final int button_unpressed = 2131230926;
    /**
     * Shares its simple name with R$id.clock in the same package, yet the two are separate fields
     * with different values, 2131230927 here and 2131296318 there; any reference has to be
     * qualified by class to choose one.
     */
    public static final int clock = 2131230927;
    public static final int color_button_background = 2131230928;
    /**
     * These six entries cover every ordered pair of the three states off, on and part, one per
     * pair: three states times two other targets gives six, from off_to_on at 2131230929 to
     * part_to_on at 2131230934.
     */
    public static final int color_checkbox_anim_check_off_to_on = 2131230929;
    public static final int color_checkbox_anim_check_off_to_part = 2131230930;
    public static final int color_checkbox_anim_check_on_to_off = 2131230931;
    public static final int color_checkbox_anim_check_on_to_part = 2131230932;
    public static final int color_checkbox_anim_check_part_to_off = 2131230933;
    public static final int color_checkbox_anim_check_part_to_on = 2131230934;
    /**
     * The three stems check_off, check_on and part_on each appear twice below, once disabled and
     * once normal, with the disabled entry first because d sorts before n, giving six values from
     * 2131230935 to 2131230940.
     */
    public static final int color_checkbox_check_off_disabled = 2131230935;
    public static final int color_checkbox_check_off_normal = 2131230936;
    public static final int color_checkbox_check_on_disabled = 2131230937;
    public static final int color_checkbox_check_on_normal = 2131230938;
    public static final int color_checkbox_part_on_disabled = 2131230939;
    public static final int color_checkbox_part_on_normal = 2131230940;
    public static final int color_checkbox_state = 2131230941;
    public static final int color_controller_layout_background = 2131230942;
    public static final int color_dialog_bg = 2131230943;
    public static final int color_mirror_gradient_bg = 2131230944;
    public static final int color_number_keyboard_blur_circle = 2131230945;
    public static final int color_number_keyboard_normal_circle = 2131230946;
    public static final int color_page_indicator_dot = 2131230947;
    public static final int color_page_indicator_dot_stroke = 2131230948;
    public static final int color_sys_icon_volume_add = 2131230949;
    public static final int color_sys_icon_volume_down = 2131230950;
    public static final int color_text_view_background = 2131230951;
    public static final int color_toast_bg = 2131230952;
    /**
     * 2131230953 is skipped between color_toast_bg and this entry, the third unused value in the
     * range after 2131230921 and 2131230924.
     */
    public static final int dialog_back_next = 2131230954;
    public static final int dialog_back_stop = 2131230955;
    public static final int fg = 2131230956;
    public static final int hey_arrow = 2131230957;
    public static final int hey_back = 2131230958;
    public static final int hey_button_background = 2131230959;
    public static final int hey_checkbox_off = 2131230960;
    public static final int hey_checkbox_off_disable = 2131230961;
    public static final int hey_checkbox_on = 2131230962;
    public static final int hey_checkbox_on_disable = 2131230963;
    public static final int hey_continue = 2131230964;
    public static final int hey_default_loadding = 2131230965;
    public static final int hey_dialog_bg = 2131230966;
    public static final int hey_download = 2131230967;
    public static final int hey_download_bg = 2131230968;
    public static final int hey_download_downloadding_disable = 2131230969;
    public static final int hey_download_downloading = 2131230970;
    public static final int hey_download_idle = 2131230971;
    public static final int hey_download_idle_disable = 2131230972;
    public static final int hey_favorite = 2131230973;
    public static final int hey_launcher_background = 2131230974;
    public static final int hey_launcher_foreground = 2131230975;
    public static final int hey_list_item_ripple = 2131230976;
    public static final int hey_listitem_default_background = 2131230977;
    public static final int hey_loadding = 2131230978;
    public static final int hey_lock = 2131230979;
    public static final int hey_off = 2131230980;
    public static final int hey_on = 2131230981;
    public static final int hey_pause = 2131230982;
    public static final int hey_progress = 2131230983;
    public static final int hey_progress_circle = 2131230984;
    public static final int hey_radio_bg = 2131230985;
    public static final int hey_selected_black = 2131230986;
    public static final int hey_textcolor_selector = 2131230987;
    public static final int hey_volumeadd = 2131230988;
    public static final int hey_volumedown = 2131230989;
    public static final int hey_wifi = 2131230990;
    /**
     * The ic_ entries repeat many hey_ suffixes, such as wifi, but a shared suffix does not share
     * a value: hey_wifi is 2131230990 and ic_wifi is 2131231013, 23 apart.
     */
    public static final int ic_arrow = 2131230991;
    public static final int ic_back = 2131230992;
    public static final int ic_controls_checkboxes_bg = 2131230993;
    public static final int ic_controls_checkboxes_off = 2131230994;
    public static final int ic_controls_checkboxes_on = 2131230995;
    public static final int ic_default_loadding = 2131230996;
    public static final int ic_favorite = 2131230997;
    public static final int ic_launcher_background = 2131230998;
    public static final int ic_launcher_foreground = 2131230999;
    public static final int ic_loadding = 2131231000;
    public static final int ic_off = 2131231001;
    public static final int ic_on = 2131231002;
    public static final int ic_progress = 2131231003;
    public static final int ic_radio_off = 2131231004;
    public static final int ic_radio_on = 2131231005;
    public static final int ic_selected_black = 2131231006;
    public static final int ic_theme_check_on = 2131231007;
    public static final int ic_theme_off = 2131231008;
    public static final int ic_theme_off_disable = 2131231009;
    public static final int ic_theme_on_disable = 2131231010;
    public static final int ic_volumeadd = 2131231011;
    public static final int ic_volumedown = 2131231012;
    public static final int ic_wifi = 2131231013;
    /**
     * Widest gap in the class: ic_wifi ends at 2131231013 and this field starts at 2131231018,
     * leaving four values, 2131231014 to 2131231017, unnamed.
     */
    public static final int light10 = 2131231018;
    /**
     * Ordering is by character, not by the number in the name: light100 at 2131231019 comes before
     * light40 at 2131231020, because at the sixth character 1 sorts before 4. Sorting these fields
     * by value therefore does not sort them by that number.
     */
    public static final int light100 = 2131231019;
    public static final int light40 = 2131231020;
    public static final int light60 = 2131231021;
    public static final int loading = 2131231022;
    public static final int loading1 = 2131231023;
    public static final int locked = 2131231024;
    /**
     * 2131231025 is skipped before this field and 2131231027 to 2131231029 after it, so msg at
     * 2131231030 is four above marquees_fg.
     */
    public static final int marquees_fg = 2131231026;
    public static final int msg = 2131231030;
    /**
     * The notification_ entries from here through notify_panel_notification_icon_bg take twelve
     * consecutive values, 2131231031 to 2131231042, with no gap.
     */
    public static final int notification_action_background = 2131231031;
    public static final int notification_bg = 2131231032;
    public static final int notification_bg_low = 2131231033;
    public static final int notification_bg_low_normal = 2131231034;
    public static final int notification_bg_low_pressed = 2131231035;
    public static final int notification_bg_normal = 2131231036;
    public static final int notification_bg_normal_pressed = 2131231037;
    public static final int notification_icon_background = 2131231038;
    public static final int notification_template_icon_bg = 2131231039;
    public static final int notification_template_icon_low_bg = 2131231040;
    public static final int notification_tile_bg = 2131231041;
    public static final int notify_panel_notification_icon_bg = 2131231042;
    public static final int oval_bg = 2131231043;
    public static final int phone = 2131231044;
    /**
     * 2131231045, between phone and this entry, is unused.
     */
    public static final int qs_tile_wifi_loading = 2131231046;
    public static final int switch_loading = 2131231047;
    public static final int switch_themed_checked_drawable = 2131231048;
    public static final int switch_themed_loading_checked_background = 2131231049;
    public static final int switch_themed_loading_unchecked_background = 2131231050;
    public static final int switch_themed_unchecked_drawable = 2131231051;
    public static final int test = 2131231052;
    public static final int tooltip_frame_dark = 2131231053;
    public static final int tooltip_frame_light = 2131231054;
    /**
     * Highest value in the class. From 2131230837 to here spans 220 values, yet the class declares
     * 207 fields, so 13 values in that range, the gaps noted above plus 2131231055 just before
     * this entry, have no name here.
     */
    public static final int wifi_nor = 2131231056;
}
