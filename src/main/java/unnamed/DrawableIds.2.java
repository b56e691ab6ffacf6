package unnamed;

/**
 * Drawable ids as int constants. Fields with an initializer are compile-time constants, so javac
 * copies their values into every class that reads them. After changing a value here, recompile
 * those callers too, or they keep the old number. Values rise with the field names in alphabetical
 * order, with gaps: abc_vector_test is 2131230807 and arrow_right_set is 2131230810.
 */
public final class DrawableIds {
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
    public static final int abc_vector_test = 2131230807;
    /**
     * Blank final, set to 2131230809 in the static block. That fills the gap between
     * abc_vector_test 2131230807 and arrow_right_set 2131230810, leaving 2131230808 without a
     * field here.
     */
    public static final int app_ico;
    public static final int arrow_right_set = 2131230810;
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    public static final int bank_card_progress = 2131230817;
    public static final int bank_card_progress_dialog_bg = 2131230818;
    public static final int bank_card_progress_style = 2131230819;
    public static final int billimport_icon_customer = 2131230863;
    public static final int browser_back = 2131230896;
    public static final int browser_close = 2131230897;
    public static final int brvah_sample_footer_loading = 2131230898;
    public static final int brvah_sample_footer_loading_progress = 2131230899;
    public static final int btn_cancel_selector = 2131230900;
    public static final int btn_checkbox_checked_mtrl = 2131230901;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230902;
    public static final int btn_checkbox_unchecked_mtrl = 2131230903;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230904;
    public static final int btn_gradient_bg = 2131230905;
    public static final int btn_gray_bg = 2131230906;
    public static final int btn_radio_off_mtrl = 2131230909;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230910;
    public static final int btn_radio_on_mtrl = 2131230911;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230912;
    public static final int btn_share_bg = 2131230913;
    public static final int btn_transparent_bg = 2131230914;
    public static final int btn_yellow_bg = 2131230915;
    public static final int camera_ok = 2131230918;
    /**
     * Set to 2131230921 in the static block, between camera_ok 2131230918 and checkbox_checked
     * 2131230924. It is not a compile-time constant, so it cannot be a switch label.
     */
    public static final int fenritra_anim_list;
    /**
     * Set to 2131230923 in the static block, two above fenritra_anim_list; 2131230922 has no field
     * here.
     */
    public static final int fenritra_pulldown_anim_list;
    public static final int checkbox_checked = 2131230924;
    public static final int checkbox_unchecked = 2131230925;
    public static final int close_btn_icon = 2131230929;
    public static final int close_dialog_btn = 2131230930;
    public static final int common_alert_dialog_bg = 2131230931;
    public static final int common_bg = 2131230932;
    public static final int common_checkbox = 2131230933;
    public static final int common_item_bg = 2131230934;
    public static final int common_item_bg_normal = 2131230935;
    public static final int common_item_bg_pressed = 2131230936;
    public static final int common_list_item__tran_base_bg_sel = 2131230937;
    public static final int common_list_item_bg_sel = 2131230938;
    public static final int default_share_image = 2131230941;
    public static final int design_bottom_navigation_item_background = 2131230942;
    public static final int design_fab_background = 2131230943;
    public static final int design_ic_visibility = 2131230944;
    public static final int design_ic_visibility_off = 2131230945;
    public static final int design_password_eye = 2131230946;
    public static final int design_snackbar_background = 2131230947;
    public static final int dialog_bg = 2131230948;
    public static final int dialog_white_bg = 2131230949;
    public static final int drawable_loading = 2131230950;
    public static final int edit_cursor = 2131230957;
    public static final int forum_share_btn = 2131230961;
    public static final int forumview_content_divider = 2131230962;
    public static final int forumview_edit_bg = 2131230963;
    public static final int forumview_item_bg = 2131230964;
    public static final int forumview_item_normal_bg = 2131230965;
    public static final int forumview_item_pressed_bg = 2131230966;
    public static final int gradient_btn_normal = 2131230967;
    public static final int gradient_btn_selected = 2131230968;
    public static final int gradient_corner_btn = 2131230969;
    public static final int gradient_corner_btn_press_bg = 2131230970;
    public static final int gray_btn_bg = 2131230971;
    public static final int gray_to_deep_gray_bg_sel = 2131230972;
    public static final int green_checkbox = 2131230973;
    public static final int grid_item_background = 2131230974;
    public static final int grid_item_normal = 2131230975;
    public static final int ic_action_menus = 2131230981;
    public static final int ic_channel_edit = 2131230995;
    public static final int ic_default_login_icon = 2131230998;
    public static final int ic_download = 2131231000;
    public static final int ic_launcher_background = 2131231010;
    public static final int ic_mtrl_checked_circle = 2131231025;
    public static final int ic_mtrl_chip_checked_black = 2131231026;
    public static final int ic_mtrl_chip_checked_circle = 2131231027;
    public static final int ic_mtrl_chip_close_circle = 2131231028;
    /**
     * Set to 2131231032 in the static block, between ic_mtrl_chip_close_circle 2131231028 and
     * ic_permission_camera 2131231034.
     */
    public static final int ic_notification_small;
    public static final int ic_permission_camera = 2131231034;
    public static final int ic_permission_storage = 2131231035;
    public static final int ic_protected = 2131231036;
    /**
     * Set to 2131231041 in the static block; its neighbours ic_protected 2131231036 and
     * ic_tools_close 2131231057 leave a wide gap around it.
     */
    public static final int ic_refresh;
    public static final int ic_tools_close = 2131231057;
    public static final int icon_action_bar_back_v12 = 2131231062;
    /**
     * Set to 2131231063 in the static block, the id right between icon_action_bar_back_v12
     * 2131231062 and icon_actionbar_drop_down_arrow 2131231064.
     */
    public static final int icon_action_bar_share;
    public static final int icon_actionbar_drop_down_arrow = 2131231064;
    public static final int icon_add_photo = 2131231065;
    public static final int icon_apply_card = 2131231066;
    public static final int icon_arrow_down = 2131231067;
    public static final int icon_arrow_right_v12 = 2131231068;
    public static final int icon_back_dialog = 2131231070;
    public static final int icon_bill_query = 2131231071;
    public static final int icon_camera_import = 2131231072;
    public static final int icon_checked = 2131231073;
    public static final int icon_checked_on = 2131231074;
    public static final int icon_clean_import = 2131231076;
    public static final int icon_confirm_check = 2131231077;
    /**
     * Set to 2131231078 in the static block, between icon_confirm_check 2131231077 and
     * icon_empty_data_v12 2131231079.
     */
    public static final int icon_copylink;
    public static final int icon_empty_data_v12 = 2131231079;
    public static final int icon_error_exception_v12 = 2131231080;
    public static final int icon_error_no_permission = 2131231081;
    public static final int icon_no_network_v12 = 2131231082;
    public static final int icon_placeholder = 2131231083;
    /**
     * Set to 2131231084 in the static block, one above icon_placeholder 2131231083 and one below
     * icon_quota 2131231085.
     */
    public static final int icon_qq;
    public static final int icon_quota = 2131231085;
    /**
     * Set to 2131231086 in the static block, one above icon_quota 2131231085.
     */
    public static final int icon_qzone;
    public static final int icon_round_right_arrow = 2131231087;
    public static final int icon_scan_line = 2131231088;
    /**
     * Set to 2131231089 in the static block, one above icon_scan_line 2131231088.
     */
    public static final int icon_send_sms;
    /**
     * Set to 2131231090 in the static block, one below icon_triangle_down_gray_v12 2131231091.
     */
    public static final int icon_sinaweibo;
    public static final int icon_triangle_down_gray_v12 = 2131231091;
    /**
     * Set to 2131231093 in the static block; 2131231092 has no field here.
     */
    public static final int icon_weixin;
    /**
     * Set to 2131231094 in the static block, one above icon_weixin, and read at run time like the
     * other blank finals.
     */
    public static final int icon_weixin_timeline;
    public static final int import_arrow_right = 2131231105;
    public static final int import_guide_item_flag_background = 2131231106;
    public static final int import_listview_divider = 2131231107;
    public static final int import_progress_bg = 2131231108;
    public static final int item_dot_line_divider = 2131231112;
    public static final int keyboard_shadow = 2131231114;
    public static final int label_bg = 2131231115;
    public static final int layer_capture = 2131231116;
    public static final int line_divider = 2131231117;
    public static final int list_divider = 2131231118;
    public static final int loan_icon_more = 2131231130;
    public static final int lv_nodata = 2131231133;
    public static final int mail_login_dropdown_divider = 2131231134;
    public static final int mail_login_email_dropdownlist_bg = 2131231135;
    public static final int mail_login_email_dropdownlist_item_bottom_pressed = 2131231136;
    /**
     * Set to 2131231137 in the static block; the bottom, mid and top pressed/sel pairs run from
     * 2131231136 through 2131231141 in a row.
     */
    public static final int mail_login_email_dropdownlist_item_bottom_sel;
    public static final int mail_login_email_dropdownlist_item_mid_pressed = 2131231138;
    /**
     * Set to 2131231139 in the static block, between mid_pressed 2131231138 and top_pressed
     * 2131231140.
     */
    public static final int mail_login_email_dropdownlist_item_mid_sel;
    public static final int mail_login_email_dropdownlist_item_top_pressed = 2131231140;
    /**
     * Set to 2131231141 in the static block, one above top_pressed 2131231140.
     */
    public static final int mail_login_email_dropdownlist_item_top_sel;
    public static final int menu_not_read_red_point = 2131231164;
    public static final int mtrl_dialog_background = 2131231168;
    public static final int mtrl_dropdown_arrow = 2131231169;
    public static final int mtrl_ic_arrow_drop_down = 2131231170;
    public static final int mtrl_ic_arrow_drop_up = 2131231171;
    public static final int mtrl_ic_cancel = 2131231172;
    public static final int mtrl_ic_error = 2131231173;
    public static final int mtrl_popupmenu_background = 2131231174;
    public static final int mtrl_popupmenu_background_dark = 2131231175;
    public static final int mtrl_tabs_default_indicator = 2131231176;
    /**
     * Set to 2131231177 in the static block, between mtrl_tabs_default_indicator 2131231176 and
     * navigation_empty_icon 2131231178.
     */
    public static final int nav_btn_back;
    public static final int navigation_empty_icon = 2131231178;
    public static final int negative_btn_normal = 2131231179;
    public static final int negative_btn_selected = 2131231180;
    public static final int negative_white_btn_normal = 2131231181;
    public static final int negative_white_btn_selected = 2131231182;
    public static final int new_fenritra_default_icon = 2131231183;
    public static final int new_loading_progress = 2131231184;
    public static final int no_network_placeholder = 2131231187;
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
    public static final int permission_dialog_action_btn_bg = 2131231200;
    public static final int permission_dialog_action_btn_pressed_bg = 2131231201;
    public static final int permission_dialog_bg = 2131231202;
    public static final int permission_dialog_negative_btn_bg = 2131231203;
    public static final int permission_dialog_negative_btn_pressed_bg = 2131231204;
    public static final int permission_dialog_positive_btn_bg = 2131231205;
    public static final int permission_dialog_positive_btn_pressed_bg = 2131231206;
    public static final int popup_select = 2131231207;
    public static final int position_btn_selected = 2131231208;
    public static final int position_white_btn_selected = 2131231209;
    public static final int positive_btn_normal = 2131231210;
    public static final int positive_white_btn_normal = 2131231211;
    public static final int protocol_selected = 2131231212;
    public static final int protocol_unselected = 2131231213;
    public static final int pull_down_icon1 = 2131231214;
    public static final int pull_down_icon2 = 2131231215;
    public static final int refresh_icon_white = 2131231219;
    public static final int refreshing1 = 2131231220;
    public static final int refreshing2 = 2131231221;
    public static final int retry_btn_default = 2131231225;
    public static final int retry_btn_press = 2131231226;
    public static final int retry_btn_selector = 2131231227;
    public static final int scrollbar_vertical = 2131231228;
    public static final int seven_repay_btn_background_with_corner = 2131231231;
    /**
     * Set to 2131231236 in the static block, one below shape_rounded_corners 2131231237.
     */
    public static final int shape_gray_button_verify;
    public static final int shape_rounded_corners = 2131231237;
    public static final int shape_white_radius_4 = 2131231238;
    public static final int sui_ui_alert_dialog_bg = 2131231241;
    public static final int sui_ui_alert_dialog_content_bg = 2131231242;
    public static final int sui_ui_default_edit_cursor = 2131231243;
    public static final int sui_ui_dialog_btn_style1_divider = 2131231244;
    public static final int sui_ui_dialog_btn_style2_divider = 2131231245;
    public static final int sui_ui_dialog_middle_btn_style1_bg_selector = 2131231246;
    public static final int sui_ui_icon_dialog_close = 2131231247;
    public static final int sui_ui_icon_tab_indicator = 2131231248;
    public static final int sui_ui_icon_toast_fail = 2131231249;
    public static final int sui_ui_icon_toast_success = 2131231250;
    public static final int sui_ui_photo_add_item_bg = 2131231251;
    public static final int sui_ui_popup_bg_arrow_center = 2131231252;
    public static final int sui_ui_popup_bg_arrow_right = 2131231253;
    public static final int sui_ui_popup_bg_arrow_top = 2131231254;
    public static final int sui_ui_popwindow_item_divider = 2131231255;
    public static final int sui_ui_progress_dialog_bg = 2131231256;
    public static final int sui_ui_progress_going = 2131231257;
    public static final int sui_ui_progress_style = 2131231258;
    public static final int sui_ui_red_dot = 2131231259;
    public static final int test_custom_background = 2131231262;
    public static final int test_level_drawable = 2131231263;
    public static final int tips_point = 2131231264;
    public static final int tips_point_white_stroke = 2131231265;
    public static final int tooltip_frame_dark = 2131231266;
    public static final int tooltip_frame_light = 2131231267;
    /**
     * Set to 2131231268 in the static block, between tooltip_frame_light 2131231267 and
     * tran_drawable 2131231269.
     */
    public static final int top_nav_close_btn;
    public static final int tran_drawable = 2131231269;
    public static final int transparent_drawable = 2131231270;
    public static final int transparent_repay_btn_normal = 2131231271;
    public static final int transparent_repay_btn_selected = 2131231272;
    public static final int ucrop_crop = 2131231273;
    public static final int ucrop_ic_angle = 2131231274;
    public static final int ucrop_ic_crop = 2131231275;
    public static final int ucrop_ic_crop_unselected = 2131231276;
    public static final int ucrop_ic_cross = 2131231277;
    public static final int ucrop_ic_done = 2131231278;
    public static final int ucrop_ic_next = 2131231279;
    public static final int ucrop_ic_reset = 2131231280;
    public static final int ucrop_ic_rotate = 2131231281;
    public static final int ucrop_ic_rotate_unselected = 2131231282;
    public static final int ucrop_ic_scale = 2131231283;
    public static final int ucrop_ic_scale_unselected = 2131231284;
    public static final int ucrop_rotate = 2131231285;
    public static final int ucrop_scale = 2131231286;
    public static final int ucrop_shadow_upside = 2131231287;
    public static final int ucrop_vector_ic_crop = 2131231288;
    public static final int ucrop_vector_loader = 2131231289;
    public static final int ucrop_vector_loader_animated = 2131231290;
    public static final int ucrop_wrapper_controls_shape = 2131231291;
    public static final int upsdk_btn_emphasis_normal_layer = 2131231304;
    public static final int upsdk_cancel_normal = 2131231305;
    public static final int upsdk_cancel_pressed = 2131231306;
    public static final int upsdk_third_download_bg = 2131231307;
    public static final int upsdk_update_all_button = 2131231308;
    public static final int wechat_pay_icon = 2131231309;
    public static final int weibosdk_common_shadow_top = 2131231310;
    public static final int weibosdk_empty_failed = 2131231311;
    public static final int widget_dialog_upgrade_log_divider = 2131231313;
    public static final int widget_progress_rotation_image = 2131231314;
    public static final int widget_progress_rotation_white = 2131231315;
    public static final int widget_wheelview_wheel_bg = 2131231316;
    public static final int widget_wheelview_wheel_rect_bg = 2131231317;

    static {
        // Each blank final must be assigned exactly once here; dropping a line is a compile error.
        // Because they are set in a block and not in the declaration, they are not constant
        // variables. Readers fetch them at run time, which initializes this class, and javac
        // rejects them as switch case labels or annotation values. Their numbers still follow the
        // alphabetical order of the inline ones.
        app_ico = 2131230809;
        fenritra_anim_list = 2131230921;
        fenritra_pulldown_anim_list = 2131230923;
        ic_notification_small = 2131231032;
        ic_refresh = 2131231041;
        icon_action_bar_share = 2131231063;
        icon_copylink = 2131231078;
        icon_qq = 2131231084;
        icon_qzone = 2131231086;
        icon_send_sms = 2131231089;
        icon_sinaweibo = 2131231090;
        icon_weixin = 2131231093;
        icon_weixin_timeline = 2131231094;
        mail_login_email_dropdownlist_item_bottom_sel = 2131231137;
        mail_login_email_dropdownlist_item_mid_sel = 2131231139;
        mail_login_email_dropdownlist_item_top_sel = 2131231141;
        nav_btn_back = 2131231177;
        shape_gray_button_verify = 2131231236;
        top_nav_close_btn = 2131231268;
    }
}
