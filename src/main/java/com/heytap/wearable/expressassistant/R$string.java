/*
 * Holds the integer IDs of the app's string resources as static final int fields, one per named
 * string. Each value follows Android's resource ID layout: the high byte 0x7f is the app package,
 * the next byte 0x0e is the type, and the low 16 bits are the entry index. The fields appear in
 * character order of their names, and their indexes run from 0x0000 up by one with no gaps or
 * repeats. Android lookups such as Resources.getString(int) take these IDs, so each name stands
 * for exactly one distinct string entry.
 */
package com.heytap.wearable.expressassistant;

/**
 * The class has no methods and no instance state, so callers read its fields statically. Each
 * field is a constant variable in Java terms, so its value is copied into any class that reads it
 * when that class is compiled. A changed value does not reach code compiled earlier, so the class
 * and its readers must be recompiled together.
 */
public final class R$string {
    /**
     * The first entry has index 0, giving 0x7f0e0000, and each later line adds one. The position
     * of a field in this list therefore equals its low 16 bits.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    /**
     * The previous name sorts first because '_' (0x5F) comes before 'c' (0x63), so "abc_activity_"
     * precedes "abc_activitychooser". Order follows plain character comparison, not word breaks.
     */
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_font_family_body_1_material = 0x7f0e0008;
    public static final int abc_font_family_body_2_material = 0x7f0e0009;
    public static final int abc_font_family_button_material = 0x7f0e000a;
    public static final int abc_font_family_caption_material = 0x7f0e000b;
    public static final int abc_font_family_display_1_material = 0x7f0e000c;
    public static final int abc_font_family_display_2_material = 0x7f0e000d;
    public static final int abc_font_family_display_3_material = 0x7f0e000e;
    public static final int abc_font_family_display_4_material = 0x7f0e000f;
    public static final int abc_font_family_headline_material = 0x7f0e0010;
    public static final int abc_font_family_menu_material = 0x7f0e0011;
    public static final int abc_font_family_subhead_material = 0x7f0e0012;
    public static final int abc_font_family_title_material = 0x7f0e0013;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0e0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0e001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e001c;
    public static final int abc_prepend_shortcut_label = 0x7f0e001d;
    public static final int abc_search_hint = 0x7f0e001e;
    public static final int abc_searchview_description_clear = 0x7f0e001f;
    public static final int abc_searchview_description_query = 0x7f0e0020;
    public static final int abc_searchview_description_search = 0x7f0e0021;
    public static final int abc_searchview_description_submit = 0x7f0e0022;
    public static final int abc_searchview_description_voice = 0x7f0e0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0025;
    public static final int abc_toolbar_collapse_description = 0x7f0e0026;
    /**
     * Numbering runs on from 0x26 to 0x27 across the change of prefix. Groups of names share one
     * sequence rather than starting their own ranges.
     */
    public static final int agreement_button = 0x7f0e0027;
    public static final int agreement_content1 = 0x7f0e0028;
    public static final int agreement_content2 = 0x7f0e0029;
    public static final int agreement_content3 = 0x7f0e002a;
    public static final int agreement_detail_content = 0x7f0e002b;
    public static final int agreement_detail_title = 0x7f0e002c;
    public static final int agreement_title = 0x7f0e002d;
    /**
     * Worked example: app_name is 0x7f0e002e, so its low 16 bits are 0x2e, which is 46. It is the
     * 47th field, counting from 0 at abc_action_bar_home_description.
     */
    public static final int app_name = 0x7f0e002e;
    public static final int color_counter_picker_hour = 0x7f0e002f;
    public static final int color_counter_picker_minute = 0x7f0e0030;
    public static final int color_counter_picker_second = 0x7f0e0031;
    public static final int common_cancel = 0x7f0e0032;
    public static final int common_exit = 0x7f0e0033;
    public static final int common_ok = 0x7f0e0034;
    /**
     * Camel-case names sit among snake-case ones under the same character order.
     * "defaultClockFormat" comes before "defaultText" because 'C' is less than 'T', and both
     * follow "common_ok".
     */
    public static final int defaultClockFormat = 0x7f0e0035;
    public static final int defaultText = 0x7f0e0036;
    public static final int detail_load_fail_toast = 0x7f0e0037;
    public static final int detail_loading = 0x7f0e0038;
    public static final int detail_no_context = 0x7f0e0039;
    public static final int detail_tel = 0x7f0e003a;
    public static final int detail_title = 0x7f0e003b;
    public static final int hello_world = 0x7f0e003c;
    public static final int hey_button_default_text = 0x7f0e003d;
    public static final int hey_cancel = 0x7f0e003e;
    public static final int hey_default_item_summary_text = 0x7f0e003f;
    public static final int hey_default_item_text = 0x7f0e0040;
    public static final int hey_default_title_text = 0x7f0e0041;
    public static final int hey_multiple_item_summary_text = 0x7f0e0042;
    public static final int loading_default = 0x7f0e0043;
    public static final int login_bind_fail = 0x7f0e0044;
    public static final int login_bind_success = 0x7f0e0045;
    public static final int login_click_refresh = 0x7f0e0046;
    public static final int login_invalid_qr_code = 0x7f0e0047;
    public static final int login_qr_loading = 0x7f0e0048;
    public static final int login_refresh = 0x7f0e0049;
    public static final int login_scan = 0x7f0e004a;
    /**
     * "main_bottom_signed_title" comes before "main_bottom_title" because 's' is less than 't' at
     * the first point where the two names differ.
     */
    public static final int main_bottom_signed_title = 0x7f0e004b;
    public static final int main_bottom_title = 0x7f0e004c;
    public static final int main_left_title = 0x7f0e004d;
    public static final int main_load_end = 0x7f0e004e;
    public static final int main_load_fail = 0x7f0e004f;
    public static final int main_load_more = 0x7f0e0050;
    public static final int main_loading = 0x7f0e0051;
    public static final int main_new_time = 0x7f0e0052;
    public static final int main_no_data = 0x7f0e0053;
    public static final int main_reload = 0x7f0e0054;
    public static final int main_right_title = 0x7f0e0055;
    public static final int main_tip_title = 0x7f0e0056;
    public static final int net_error = 0x7f0e0057;
    public static final int pb_continue = 0x7f0e0058;
    public static final int pb_download = 0x7f0e0059;
    public static final int pb_open = 0x7f0e005a;
    public static final int search_menu_title = 0x7f0e005b;
    public static final int server_error = 0x7f0e005c;
    public static final int start_permission_title = 0x7f0e005d;
    public static final int start_setting = 0x7f0e005e;
    public static final int statement_content = 0x7f0e005f;
    public static final int statement_title = 0x7f0e0060;
    public static final int status_bar_notification_info_overflow = 0x7f0e0061;
    public static final int status_checkto = 0x7f0e0062;
    /**
     * Short names such as status_dqg, status_qgyc and status_yqg have no special rule. Each simply
     * takes its place by character order among the other status_ entries.
     */
    public static final int status_dqg = 0x7f0e0063;
    public static final int status_exception = 0x7f0e0064;
    public static final int status_got = 0x7f0e0065;
    public static final int status_modifyto = 0x7f0e0066;
    public static final int status_notrack = 0x7f0e0067;
    /**
     * status_notrack6 comes right after status_notrack because a name that extends another one
     * sorts after it. It gets the next index, 0x68.
     */
    public static final int status_notrack6 = 0x7f0e0068;
    public static final int status_notsign = 0x7f0e0069;
    public static final int status_othersigned = 0x7f0e006a;
    public static final int status_qgyc = 0x7f0e006b;
    public static final int status_qgz = 0x7f0e006c;
    public static final int status_ret = 0x7f0e006d;
    public static final int status_retsigned = 0x7f0e006e;
    public static final int status_sending = 0x7f0e006f;
    public static final int status_signed = 0x7f0e0070;
    public static final int status_tothird = 0x7f0e0071;
    public static final int status_trans = 0x7f0e0072;
    public static final int status_yqg = 0x7f0e0073;
    /**
     * Several of the following names share the "user_" prefix. They are ordered by their next
     * differing character, 'l' before 't'.
     */
    public static final int token_invalid_msg = 0x7f0e0074;
    public static final int user_logout_btn = 0x7f0e0075;
    public static final int user_logout_content = 0x7f0e0076;
    public static final int user_logout_title = 0x7f0e0077;
    /**
     * This is the last entry, at index 0x78 (120). The class therefore defines 121 string IDs,
     * covering 0x7f0e0000 through 0x7f0e0078 inclusive.
     */
    public static final int user_title = 0x7f0e0078;
}
