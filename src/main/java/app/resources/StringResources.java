/*
 * Holds integer ids for string entries in the same two forms as the drawable and layout id
 * classes. Fields with a literal initializer are inlined by callers at compile time, while blank
 * finals are assigned in the static block and read at run time.
 */
package app.resources;

public final class StringResources {
    public static final int abc_action_bar_home_description = 0x7f100000;
    /**
     * Blank final that the static block assigns 0x7f100001, filling the slot between the constant
     * fields at 0x7f100000 and 0x7f100002.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f100002;
    public static final int abc_action_mode_done = 0x7f100003;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off = 0x7f100006;
    public static final int abc_capital_on = 0x7f100007;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7f100012;
    public static final int abc_searchview_description_clear = 0x7f100013;
    public static final int abc_searchview_description_query = 0x7f100014;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f100016;
    public static final int abc_searchview_description_voice = 0x7f100017;
    public static final int abc_shareactionprovider_share_with = 0x7f100018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100019;
    public static final int abc_toolbar_collapse_description = 0x7f10001a;
    /**
     * The id skips here from 0x7f10001a to 0x7f1000bb, so the values in this class are not
     * contiguous.
     */
    public static final int search_menu_title = 0x7f1000bb;
    public static final int status_bar_notification_info_overflow = 0x7f1000c0;

    // Assigned here so these ids are not compile-time constants.
    static {
        // Runs on the first initialization of the class; reading a constant field does not trigger
        // it, while reading a field assigned here does.
        abc_action_bar_up_description = 0x7f100001;
        abc_activity_chooser_view_see_all = 0x7f100004;
        abc_activitychooserview_choose_application = 0x7f100005;
        abc_menu_alt_shortcut_label = 0x7f100008;
        abc_menu_ctrl_shortcut_label = 0x7f100009;
        abc_menu_delete_shortcut_label = 0x7f10000a;
        abc_menu_enter_shortcut_label = 0x7f10000b;
        abc_menu_function_shortcut_label = 0x7f10000c;
        abc_menu_meta_shortcut_label = 0x7f10000d;
        abc_menu_shift_shortcut_label = 0x7f10000e;
        abc_menu_space_shortcut_label = 0x7f10000f;
        abc_menu_sym_shortcut_label = 0x7f100010;
        abc_prepend_shortcut_label = 0x7f100011;
        abc_searchview_description_search = 0x7f100015;
    }

}
