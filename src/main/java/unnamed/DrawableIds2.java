/*
 * Holds integer drawable resource identifiers as public static final int fields, so other code
 * refers to each image by field name rather than by literal number. Fields are declared in
 * alphabetical order by name, and their values rise strictly in the same order, so no two fields
 * share a value. Every field but one is a compile-time constant set inline; default_share_image is
 * instead assigned in the static initializer.
 */
package unnamed;

/**
 * Only static members and no instance state; because every field is public, any class can read the
 * ids directly.
 */
public final class DrawableIds2 {
    /**
     * The abc_ fields form one unbroken run of 79 fields, with values 2131230729 through
     * 2131230807, each one greater than the one before.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    public static final int abc_btn_check_material_anim = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_material_anim = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    /**
     * Name suffixes such as 00001 and 00012 do not carry into the values; these two ids are still
     * adjacent, 2131230742 and 2131230743.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_material = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    public static final int abc_star_black_48dp = 2131230792;
    public static final int abc_star_half_black_48dp = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_text_select_handle_left_mtrl = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl = 2131230800;
    public static final int abc_text_select_handle_right_mtrl = 2131230801;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    /**
     * abc_vector_test closes the run at 2131230807, and the next field jumps to 2131230901, so the
     * values here are not one contiguous range.
     */
    public static final int abc_vector_test = 2131230807;
    /**
     * The btn_ group holds eight ids in two runs of four: checkbox 2131230901 to 2131230904, then
     * radio 2131230909 to 2131230912.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230901;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230902;
    public static final int btn_checkbox_unchecked_mtrl = 2131230903;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230904;
    /**
     * The radio run starts at 2131230909, so 2131230905 through 2131230908 belong to no field in
     * this class.
     */
    public static final int btn_radio_off_mtrl = 2131230909;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230910;
    public static final int btn_radio_on_mtrl = 2131230911;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230912;
    /**
     * Blank final, not a compile-time constant: other classes read it at run time instead of
     * inlining it, the first read initializes this class, and it cannot serve as a switch case
     * label. Its value 2131230941 falls between the btn_ and notification_ ids, which keeps the
     * value order ascending.
     */
    public static final int default_share_image;
    /**
     * The twelve notification_ and notify_ ids, 2131231188 through 2131231199, are consecutive.
     */
    public static final int notification_action_background = 2131231188;
    public static final int notification_bg = 2131231189;
    public static final int notification_bg_low = 2131231190;
    public static final int notification_bg_low_normal = 2131231191;
    public static final int notification_bg_low_pressed = 2131231192;
    public static final int notification_bg_normal = 2131231193;
    public static final int notification_bg_normal_pressed = 2131231194;
    public static final int notification_icon_background = 2131231195;
    public static final int notification_template_icon_bg = 2131231196;
    public static final int notification_template_icon_low_bg = 2131231197;
    public static final int notification_tile_bg = 2131231198;
    public static final int notify_panel_notification_icon_bg = 2131231199;
    /**
     * The three retry ids, 2131231225 to 2131231227, are consecutive.
     */
    public static final int retry_btn_default = 2131231225;
    public static final int retry_btn_press = 2131231226;
    public static final int retry_btn_selector = 2131231227;
    /**
     * From here on the ids stand alone or in pairs: 2131231263, then 2131231266 and 2131231267,
     * then 2131231310 and 2131231311.
     */
    public static final int test_level_drawable = 2131231263;
    public static final int tooltip_frame_dark = 2131231266;
    public static final int tooltip_frame_light = 2131231267;
    public static final int weibosdk_common_shadow_top = 2131231310;
    public static final int weibosdk_empty_failed = 2131231311;

    static {
        // Runs once, when the class is initialized; as the field is final this is its only
        // assignment, and every read after initialization sees 2131230941.
        default_share_image = 2131230941;
    }
}
