/*
 * Holds 492 named int identifiers as public static final fields, with no methods and no mutable
 * state, so callers only read a field and compare or pass on the number. 445 fields get their
 * value in the declaration and are compile-time constants. The other 47 are blank finals filled by
 * the static initializer at the end of the class, which Java runs once, before the first read of
 * any of them. All values are distinct and lie between 2131361793 and 2131362750. They ascend in
 * declaration order once each static-block value is placed at its own field's position.
 */
package unnamed;

/**
 * The class is final, so no subclass can declare fields that hide these ids, and it has no
 * instance fields, so every member is reached through the class name. Lookup goes from name to
 * number only: nothing here maps a raw int back to a field, so code holding a number must compare
 * it against these fields itself.
 */
public final class ResourceIds {
    /**
     * A field with a literal initializer is a constant variable. javac copies its number into
     * every class that reads it, and reading it does not trigger initialization of ResourceIds.
     * Changing such a value here has no effect on a caller until that caller is recompiled. A
     * stale caller keeps comparing against the old number; for example, BOTTOM_END would still
     * read 2131361793 there.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int BaseQuickAdapter_databinding_support = 2131361795;
    public static final int BaseQuickAdapter_dragging_support = 2131361796;
    public static final int BaseQuickAdapter_swiping_support = 2131361797;
    public static final int BaseQuickAdapter_viewholder_support = 2131361798;
    /**
     * The values are not contiguous. The four ids before TOP_END end at 2131361798, and TOP_END
     * jumps to 2131361808, so the nine integers in between belong to no field in this class. Code
     * must not step from one id to the next by adding 1, and must not infer a count of fields from
     * the span of values.
     */
    public static final int TOP_END = 2131361808;
    public static final int TOP_START = 2131361809;
    public static final int accessibility_action_clickable_span = 2131361817;
    /**
     * The 32 custom action ids from _0 to _31 fill the contiguous block 2131361818 to 2131361849,
     * but they follow the order of their names as text, not as numbers. Computing an id as
     * accessibility_custom_action_0 + n is therefore wrong for any n of 2 or more. For example,
     * 2131361818 + 2 gives 2131361820, which is accessibility_custom_action_10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361818;
    public static final int accessibility_custom_action_1 = 2131361819;
    public static final int accessibility_custom_action_10 = 2131361820;
    public static final int accessibility_custom_action_11 = 2131361821;
    public static final int accessibility_custom_action_12 = 2131361822;
    public static final int accessibility_custom_action_13 = 2131361823;
    public static final int accessibility_custom_action_14 = 2131361824;
    public static final int accessibility_custom_action_15 = 2131361825;
    public static final int accessibility_custom_action_16 = 2131361826;
    public static final int accessibility_custom_action_17 = 2131361827;
    public static final int accessibility_custom_action_18 = 2131361828;
    public static final int accessibility_custom_action_19 = 2131361829;
    /**
     * accessibility_custom_action_2 takes 2131361830, right after _19 at 2131361829. Mapping a
     * numeric index to one of these ids therefore needs an explicit table that lists the fields by
     * suffix: index 3 must resolve to 2131361841 and index 10 to 2131361820.
     */
    public static final int accessibility_custom_action_2 = 2131361830;
    public static final int accessibility_custom_action_20 = 2131361831;
    public static final int accessibility_custom_action_21 = 2131361832;
    public static final int accessibility_custom_action_22 = 2131361833;
    public static final int accessibility_custom_action_23 = 2131361834;
    public static final int accessibility_custom_action_24 = 2131361835;
    public static final int accessibility_custom_action_25 = 2131361836;
    public static final int accessibility_custom_action_26 = 2131361837;
    public static final int accessibility_custom_action_27 = 2131361838;
    public static final int accessibility_custom_action_28 = 2131361839;
    public static final int accessibility_custom_action_29 = 2131361840;
    public static final int accessibility_custom_action_3 = 2131361841;
    public static final int accessibility_custom_action_30 = 2131361842;
    public static final int accessibility_custom_action_31 = 2131361843;
    public static final int accessibility_custom_action_4 = 2131361844;
    public static final int accessibility_custom_action_5 = 2131361845;
    public static final int accessibility_custom_action_6 = 2131361846;
    public static final int accessibility_custom_action_7 = 2131361847;
    public static final int accessibility_custom_action_8 = 2131361848;
    /**
     * accessibility_custom_action_9 closes the block at 2131361849, the highest of the 32. The
     * field before the block, accessibility_action_clickable_span, is 2131361817, and the next
     * one, action, is 2131361854. So the check id >= accessibility_custom_action_0 && id <=
     * accessibility_custom_action_9 accepts exactly the 32 custom action ids and no other value
     * declared here.
     */
    public static final int accessibility_custom_action_9 = 2131361849;
    public static final int action = 2131361854;
    public static final int action0 = 2131361855;
    public static final int action_bar = 2131361857;
    public static final int action_bar_activity_content = 2131361858;
    public static final int action_bar_container = 2131361859;
    public static final int action_bar_root = 2131361860;
    public static final int action_bar_spinner = 2131361861;
    public static final int action_bar_subtitle = 2131361862;
    public static final int action_bar_title = 2131361863;
    public static final int action_container = 2131361864;
    public static final int action_context_bar = 2131361865;
    public static final int action_divider = 2131361866;
    public static final int action_image = 2131361867;
    public static final int action_menu_divider = 2131361868;
    public static final int action_menu_presenter = 2131361869;
    public static final int action_mode_bar = 2131361870;
    public static final int action_mode_bar_stub = 2131361871;
    public static final int action_mode_close_button = 2131361872;
    public static final int action_text = 2131361873;
    public static final int actions = 2131361874;
    public static final int activity_chooser_view_content = 2131361875;
    public static final int add = 2131361876;
    public static final int add_image_view = 2131361877;
    public static final int alertTitle = 2131361879;
    public static final int alert_dialog_container_ly = 2131361880;
    /**
     * alert_tv has no initializer, so it is a blank final that the static block must assign
     * exactly once. Deleting that assignment or adding a second one is a compile error. Its value,
     * 2131361881, still falls in sorted order between alert_dialog_container_ly at 2131361880 and
     * apply_loan_no_network_btn at 2131361889.
     */
    public static final int alert_tv;
    public static final int apply_loan_no_network_btn = 2131361889;
    public static final int apply_loan_no_network_ly = 2131361890;
    public static final int appsize_textview = 2131361891;
    public static final int async = 2131361893;
    public static final int auto = 2131361894;
    public static final int back = 2131361899;
    /**
     * back_btn is not a constant variable, so it cannot be a switch case label or an annotation
     * element value. case ResourceIds.back_btn fails to compile, while case ResourceIds.back,
     * value 2131361899, compiles. Code that dispatches over a mix of these ids must test the blank
     * finals in an if chain.
     */
    public static final int back_btn;
    public static final int big_pic = 2131361906;
    public static final int bl_tr = 2131361911;
    public static final int blocking = 2131361912;
    public static final int body = 2131361913;
    public static final int bottom = 2131361916;
    public static final int bottomLine = 2131361917;
    /**
     * btn_1_tv, btn_2_tv and btn_3_tv hold the consecutive values 2131361924, 2131361925 and
     * 2131361926. btn_mobile_verifycode and btn_submit follow at 2131361928 and 2131361929, and no
     * field here uses 2131361927. Unlike reading bottom or bottomLine above, reading any of these
     * forces ResourceIds to be initialized first, which runs the whole static block.
     */
    public static final int btn_1_tv;
    public static final int btn_2_tv;
    public static final int btn_3_tv;
    public static final int btn_mobile_verifycode;
    public static final int btn_submit;
    public static final int buttonPanel = 2131361930;
    public static final int button_container = 2131361931;
    public static final int cancel_action = 2131361937;
    public static final int cancel_btn;
    public static final int cancel_button = 2131361939;
    public static final int cancel_choice_btn;
    public static final int cancel_imageview = 2131361941;
    public static final int card_paystate_btn = 2131361943;
    public static final int fenritra_loading = 2131361944;
    public static final int category_content_fl = 2131361946;
    public static final int cb_ok;
    public static final int center = 2131361951;
    public static final int checkbox = 2131361956;
    public static final int checked = 2131361957;
    public static final int chip = 2131361958;
    public static final int chip_group = 2131361962;
    public static final int chronometer = 2131361963;
    public static final int clear_text = 2131361965;
    public static final int close_btn;
    public static final int coil_request_manager = 2131361973;
    public static final int common_titlebar;
    public static final int compatible = 2131361976;
    public static final int confirm_btn = 2131361978;
    public static final int confirm_button = 2131361979;
    /**
     * container is 2131361985 and content is 2131361986. Nothing in the class ties adjacent values
     * together, so a comparison must name the exact field rather than rely on a neighbouring
     * number.
     */
    public static final int container = 2131361985;
    public static final int content = 2131361986;
    public static final int contentPanel = 2131361990;
    public static final int content_icon_iv = 2131361992;
    public static final int content_layout = 2131361993;
    public static final int content_no_icon = 2131361995;
    public static final int content_text_tv = 2131361996;
    public static final int content_textview = 2131361997;
    public static final int content_with_icon = 2131361998;
    public static final int controls_shadow = 2131362000;
    public static final int controls_wrapper = 2131362001;
    public static final int coordinator = 2131362002;
    public static final int custom = 2131362006;
    public static final int customPanel = 2131362007;
    public static final int custom_btn;
    public static final int cut = 2131362009;
    public static final int date_picker_actions = 2131362011;
    public static final int decor_content_parent = 2131362014;
    public static final int default_activity_button = 2131362015;
    public static final int design_bottom_sheet = 2131362020;
    public static final int design_menu_item_action_area = 2131362021;
    public static final int design_menu_item_action_area_stub = 2131362022;
    public static final int design_menu_item_text = 2131362023;
    public static final int design_navigation_view = 2131362024;
    public static final int dialog_button = 2131362025;
    public static final int dialog_title_tv;
    public static final int divider = 2131362034;
    public static final int divider_menu_tv;
    public static final int download_current_progress_tv = 2131362037;
    public static final int download_icon = 2131362038;
    public static final int download_info_progress = 2131362039;
    public static final int download_progress_pb = 2131362040;
    public static final int download_title_tv = 2131362041;
    public static final int dropdown_menu = 2131362048;
    public static final int edit_query = 2131362052;
    public static final int emptyGuideTv = 2131362057;
    public static final int empty_or_error_desc_tv = 2131362058;
    public static final int empty_or_error_icon_iv = 2131362059;
    public static final int empty_or_error_reload_tv = 2131362060;
    public static final int empty_or_error_title_tv = 2131362061;
    public static final int end = 2131362062;
    public static final int end_padder = 2131362064;
    /**
     * et_mobile and et_mobile_verifycode are read at runtime, with values 2131362067 and
     * 2131362068. They sit between end_padder at 2131362064 and expand_activities_button at
     * 2131362071, so the two kinds of field draw from one shared sequence.
     */
    public static final int et_mobile;
    public static final int et_mobile_verifycode;
    public static final int expand_activities_button = 2131362071;
    public static final int expanded_menu = 2131362072;
    public static final int fade = 2131362073;
    public static final int fill = 2131362074;
    public static final int fillCenter = 2131362075;
    public static final int fillEnd = 2131362076;
    public static final int fillStart = 2131362077;
    public static final int filled = 2131362080;
    /**
     * first_choice_btn, second_choice_btn and third_choice_btn hold 2131362085, 2131362504 and
     * 2131362638. They are far apart, so a loop over the three choices must list the fields
     * explicitly instead of adding a step to the first value.
     */
    public static final int first_choice_btn;
    public static final int fitCenter = 2131362087;
    public static final int fitEnd = 2131362088;
    public static final int fitStart = 2131362089;
    public static final int fixed = 2131362091;
    public static final int forever = 2131362096;
    public static final int forum_category_edit_content_root_fl = 2131362100;
    public static final int fragment_container_view_tag = 2131362101;
    public static final int front = 2131362104;
    public static final int gallery_photo_order_tv;
    public static final int gallery_photo_save_tv;
    public static final int ghost_view = 2131362108;
    public static final int ghost_view_holder = 2131362109;
    public static final int glide_custom_view_target_tag = 2131362110;
    public static final int gone = 2131362111;
    public static final int group_divider = 2131362115;
    public static final int hms_message_text = 2131362123;
    public static final int hms_progress_bar = 2131362124;
    public static final int hms_progress_text = 2131362125;
    public static final int home = 2131362126;
    public static final int icon = 2131362132;
    public static final int icon_group = 2131362133;
    public static final int icon_iv;
    public static final int icon_menu_iv;
    public static final int id_tv_capture = 2131362136;
    public static final int image = 2131362140;
    public static final int image_view = 2131362142;
    public static final int image_view_crop = 2131362143;
    public static final int image_view_logo = 2131362144;
    public static final int image_view_state_aspect_ratio = 2131362145;
    public static final int image_view_state_rotate = 2131362146;
    public static final int image_view_state_scale = 2131362147;
    public static final int img_cartoon = 2131362150;
    public static final int img_edit = 2131362151;
    public static final int info = 2131362152;
    public static final int invisible = 2131362155;
    public static final int italic = 2131362158;
    public static final int item_container_ly = 2131362159;
    public static final int item_import_desc_tv = 2131362160;
    public static final int item_import_icon_iv = 2131362161;
    public static final int item_import_name_tv = 2131362162;
    public static final int item_import_ry = 2131362163;
    public static final int item_touch_helper_previous_elevation = 2131362164;
    public static final int labeled = 2131362176;
    public static final int largeLabel = 2131362177;
    public static final int layout_aspect_ratio = 2131362182;
    public static final int layout_rotate_wheel = 2131362183;
    public static final int layout_scale_wheel = 2131362184;
    public static final int left = 2131362185;
    public static final int left_middle_divider = 2131362187;
    public static final int left_right = 2131362188;
    public static final int line1 = 2131362190;
    public static final int line3 = 2131362191;
    public static final int linear_buttons = 2131362194;
    public static final int linear_icons = 2131362195;
    public static final int listMode = 2131362198;
    public static final int list_item = 2131362199;
    /**
     * lly_phone_item gets 2131362210 in the static block. That value lies between list_item at
     * 2131362199 and load_more_load_complete_view at 2131362211, and only the declaration order,
     * not the form of the field, decides where a value falls.
     */
    public static final int lly_phone_item;
    public static final int load_more_load_complete_view = 2131362211;
    public static final int load_more_load_end_view = 2131362212;
    public static final int load_more_load_fail_view = 2131362213;
    public static final int load_more_loading_view = 2131362214;
    public static final int loading_progress = 2131362215;
    public static final int loading_text = 2131362216;
    public static final int masked = 2131362235;
    public static final int media_actions = 2131362255;
    public static final int menu_crop = 2131362258;
    public static final int menu_items_lv;
    public static final int menu_loader = 2131362260;
    public static final int message = 2131362261;
    public static final int message_tv = 2131362265;
    public static final int mini = 2131362300;
    public static final int mixed = 2131362301;
    public static final int month_grid = 2131362310;
    public static final int month_navigation_bar = 2131362311;
    public static final int month_navigation_fragment_toggle = 2131362312;
    public static final int month_navigation_next = 2131362313;
    public static final int month_navigation_previous = 2131362314;
    public static final int month_title = 2131362315;
    public static final int mtrl_calendar_day_selector_frame = 2131362318;
    public static final int mtrl_calendar_days_of_week = 2131362319;
    public static final int mtrl_calendar_frame = 2131362320;
    public static final int mtrl_calendar_main_pane = 2131362321;
    public static final int mtrl_calendar_months = 2131362322;
    public static final int mtrl_calendar_selection_frame = 2131362323;
    public static final int mtrl_calendar_text_input_frame = 2131362324;
    public static final int mtrl_calendar_year_selector_frame = 2131362325;
    public static final int mtrl_card_checked_layer_id = 2131362326;
    public static final int mtrl_child_content_container = 2131362327;
    public static final int mtrl_internal_children_alpha_tag = 2131362328;
    public static final int mtrl_picker_fullscreen = 2131362330;
    public static final int mtrl_picker_header = 2131362331;
    public static final int mtrl_picker_header_selection_text = 2131362332;
    public static final int mtrl_picker_header_title_and_selection = 2131362333;
    public static final int mtrl_picker_header_toggle = 2131362334;
    public static final int mtrl_picker_text_input_date = 2131362335;
    public static final int mtrl_picker_text_input_range_end = 2131362336;
    public static final int mtrl_picker_text_input_range_start = 2131362337;
    public static final int mtrl_picker_title_text = 2131362338;
    public static final int multiply = 2131362341;
    public static final int name = 2131362342;
    public static final int name_layout = 2131362343;
    public static final int name_menu_tv;
    public static final int name_textview = 2131362345;
    public static final int name_tv;
    public static final int navigation_header_container = 2131362348;
    public static final int negative = 2131362349;
    /**
     * The three no_network_ fields take the consecutive values 2131362364, 2131362365 and
     * 2131362366, just below none at 2131362367. Each is assigned in the static block, so none of
     * them can serve as a case label.
     */
    public static final int no_network_desc_tv;
    public static final int no_network_ly;
    public static final int no_network_refresh_tv;
    public static final int none = 2131362367;
    public static final int normal = 2131362368;
    public static final int notification_background = 2131362371;
    public static final int notification_main_column = 2131362372;
    public static final int notification_main_column_container = 2131362373;
    public static final int number = 2131362374;
    public static final int off = 2131362376;
    public static final int on = 2131362378;
    public static final int outline = 2131362381;
    public static final int overlay_content_fl = 2131362383;
    public static final int packed = 2131362384;
    public static final int panel_ly = 2131362385;
    public static final int parallax = 2131362386;
    public static final int parent = 2131362387;
    public static final int parentPanel = 2131362388;
    public static final int parent_matrix = 2131362390;
    public static final int password = 2131362391;
    public static final int password_toggle = 2131362394;
    public static final int percent = 2131362399;
    public static final int percent_tv = 2131362400;
    public static final int performance = 2131362401;
    public static final int permission_desc = 2131362402;
    public static final int permission_icon = 2131362403;
    public static final int permission_root = 2131362404;
    public static final int permission_tips = 2131362405;
    public static final int permission_title = 2131362406;
    public static final int photo_viewpager;
    public static final int pin = 2131362410;
    public static final int pop_icon_iv = 2131362412;
    public static final int pop_title_tv = 2131362413;
    public static final int positive = 2131362415;
    public static final int preview = 2131362428;
    /**
     * progress is assigned 2131362431 at class initialization, while progress_circular right below
     * is the inlined constant 2131362432. The two differ by one, and only progress_circular
     * changes for callers without a recompile of ResourceIds.
     */
    public static final int progress;
    public static final int progress_circular = 2131362432;
    public static final int progress_horizontal = 2131362433;
    public static final int pull_web;
    public static final int radio = 2131362447;
    public static final int recycler_view = 2131362456;
    public static final int recyclerview = 2131362457;
    public static final int right = 2131362463;
    public static final int right2_img;
    public static final int right_btn;
    public static final int right_icon = 2131362467;
    public static final int right_img;
    public static final int right_red_point_iv;
    public static final int right_side = 2131362470;
    public static final int root_ly;
    public static final int rotate_scroll_wheel = 2131362477;
    public static final int rounded = 2131362478;
    public static final int save_non_transition_alpha = 2131362481;
    public static final int save_overlay_view = 2131362482;
    public static final int scale = 2131362484;
    public static final int scale_img;
    public static final int scale_scroll_wheel = 2131362486;
    public static final int screen = 2131362487;
    public static final int scrollIndicatorDown = 2131362489;
    public static final int scrollIndicatorUp = 2131362490;
    public static final int scrollView = 2131362491;
    public static final int scrollable = 2131362492;
    public static final int scrollview = 2131362493;
    public static final int search_badge = 2131362494;
    public static final int search_bar = 2131362495;
    public static final int search_button = 2131362496;
    public static final int search_close_btn = 2131362497;
    public static final int search_edit_frame = 2131362498;
    public static final int search_go_btn = 2131362499;
    public static final int search_mag_icon = 2131362500;
    public static final int search_plate = 2131362501;
    public static final int search_src_text = 2131362502;
    public static final int search_voice_btn = 2131362503;
    public static final int second_choice_btn;
    public static final int select_dialog_listview = 2131362506;
    public static final int selected = 2131362507;
    public static final int selected_view = 2131362508;
    public static final int share_title_tv;
    public static final int share_type_gv;
    public static final int shortcut = 2131362513;
    public static final int size = 2131362523;
    public static final int size_layout = 2131362524;
    public static final int slide = 2131362526;
    public static final int smallLabel = 2131362527;
    public static final int small_btn = 2131362528;
    public static final int smallicon = 2131362529;
    public static final int snackbar_action = 2131362530;
    public static final int snackbar_text = 2131362531;
    public static final int spacer = 2131362534;
    public static final int special_effects_controller_view_tag = 2131362535;
    public static final int split_action_bar = 2131362538;
    public static final int spread = 2131362539;
    public static final int spread_inside = 2131362540;
    public static final int src_atop = 2131362542;
    public static final int src_in = 2131362543;
    public static final int src_over = 2131362544;
    public static final int start = 2131362547;
    public static final int state_aspect_ratio = 2131362551;
    public static final int state_rotate = 2131362552;
    public static final int state_scale = 2131362553;
    public static final int status_bar_latest_event_content = 2131362556;
    public static final int stretch = 2131362558;
    public static final int submenuarrow = 2131362560;
    public static final int submit_area = 2131362561;
    public static final int subtitle_tv;
    public static final int sui_dialog_button_container = 2131362564;
    public static final int sui_dialog_button_style1_container = 2131362565;
    public static final int sui_dialog_button_style2_container = 2131362566;
    public static final int sui_dialog_close_iv = 2131362567;
    public static final int sui_dialog_content_container = 2131362568;
    public static final int sui_dialog_negative_btn = 2131362569;
    public static final int sui_dialog_negative_btn_style1 = 2131362570;
    public static final int sui_dialog_negative_btn_style2 = 2131362571;
    public static final int sui_dialog_neutral_btn_style2 = 2131362572;
    public static final int sui_dialog_only_one_btn_style1 = 2131362573;
    public static final int sui_dialog_positive_btn = 2131362574;
    public static final int sui_dialog_positive_btn_style1 = 2131362575;
    public static final int sui_dialog_positive_btn_style2 = 2131362576;
    public static final int sui_dialog_title_container = 2131362577;
    public static final int sui_dialog_title_tv = 2131362578;
    public static final int sui_toolbar_action_menu_view = 2131362579;
    public static final int sui_toolbar_back = 2131362580;
    public static final int sui_toolbar_back_iv = 2131362581;
    public static final int sui_toolbar_back_title = 2131362582;
    public static final int sui_toolbar_center_title_tv = 2131362583;
    public static final int sui_toolbar_divider = 2131362584;
    public static final int sui_toolbar_drop_down_menu_container = 2131362585;
    public static final int sui_toolbar_drop_down_menu_iv = 2131362586;
    public static final int sui_toolbar_subtitle = 2131362587;
    public static final int sui_toolbar_tab_layout = 2131362588;
    public static final int sui_ui_tab_red_dot_id = 2131362589;
    public static final int sui_ui_tab_text_view_id = 2131362590;
    public static final int system_message_red_point_iv;
    public static final int tabMode = 2131362593;
    public static final int tag_accessibility_actions = 2131362594;
    public static final int tag_accessibility_clickable_spans = 2131362595;
    public static final int tag_accessibility_heading = 2131362596;
    public static final int tag_accessibility_pane_title = 2131362597;
    /**
     * tag_key, tag_key1 and tag_key2 hold the consecutive values 2131362598, 2131362599 and
     * 2131362600. Being distinct, each names a separate slot wherever an int key is used, and
     * swapping one for another still compiles but addresses a different key.
     */
    public static final int tag_key = 2131362598;
    public static final int tag_key1 = 2131362599;
    public static final int tag_key2 = 2131362600;
    public static final int tag_on_apply_window_listener = 2131362601;
    public static final int tag_on_receive_content_listener = 2131362602;
    public static final int tag_on_receive_content_mime_types = 2131362603;
    public static final int tag_screen_reader_focusable = 2131362604;
    public static final int tag_state_description = 2131362605;
    public static final int tag_transition_group = 2131362606;
    public static final int tag_unhandled_key_event_manager = 2131362607;
    public static final int tag_unhandled_key_listeners = 2131362608;
    public static final int tag_window_insets_animation_callback = 2131362609;
    public static final int test = 2131362610;
    public static final int test_checkbox_android_button_tint = 2131362611;
    public static final int test_checkbox_app_button_tint = 2131362612;
    public static final int text = 2131362615;
    public static final int text2 = 2131362616;
    public static final int textSpacerNoButtons = 2131362618;
    public static final int textSpacerNoTitle = 2131362619;
    public static final int text_content_tv = 2131362622;
    public static final int text_input_end_icon = 2131362623;
    public static final int text_input_start_icon = 2131362625;
    public static final int text_view_crop = 2131362626;
    public static final int text_view_rotate = 2131362627;
    public static final int text_view_scale = 2131362628;
    public static final int textinput_counter = 2131362629;
    public static final int textinput_error = 2131362630;
    public static final int textinput_helper_text = 2131362631;
    public static final int third_app_dl_progress_text = 2131362635;
    public static final int third_app_dl_progressbar = 2131362636;
    public static final int third_app_warn_text = 2131362637;
    public static final int third_choice_btn;
    public static final int time = 2131362642;
    public static final int tip_tv = 2131362643;
    public static final int title = 2131362644;
    public static final int titleDividerNoCustom = 2131362645;
    public static final int title_icon_iv = 2131362648;
    public static final int title_shadow;
    public static final int title_template = 2131362650;
    public static final int title_tv;
    public static final int tl_br = 2131362652;
    public static final int toolbar = 2131362654;
    public static final int toolbar_content_fl = 2131362656;
    public static final int toolbar_custom_content_fl = 2131362657;
    public static final int toolbar_title = 2131362658;
    public static final int top = 2131362659;
    public static final int topPanel = 2131362660;
    public static final int top_bottom = 2131362661;
    public static final int touch_outside = 2131362662;
    public static final int transition_current_scene = 2131362665;
    public static final int transition_layout_save = 2131362666;
    public static final int transition_position = 2131362667;
    public static final int transition_scene_layoutid_cache = 2131362668;
    public static final int transition_transform = 2131362669;
    public static final int tv = 2131362671;
    public static final int tv_btn_edit = 2131362674;
    public static final int tv_msg = 2131362687;
    public static final int tv_prompt = 2131362688;
    public static final int tv_protocol;
    public static final int ucrop = 2131362695;
    public static final int ucrop_frame = 2131362696;
    public static final int ucrop_photobox = 2131362697;
    public static final int unchecked = 2131362699;
    public static final int uniform = 2131362700;
    public static final int unlabeled = 2131362701;
    public static final int up = 2131362702;
    public static final int version = 2131362719;
    public static final int version_layout = 2131362720;
    public static final int version_textview = 2131362721;
    public static final int video = 2131362722;
    public static final int view_offset_helper = 2131362724;
    public static final int view_overlay = 2131362725;
    public static final int view_tree_lifecycle_owner = 2131362726;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131362727;
    public static final int view_tree_saved_state_registry_owner = 2131362728;
    public static final int view_tree_view_model_store_owner = 2131362729;
    public static final int visible = 2131362730;
    public static final int visible_removing_fragment_view_tag = 2131362731;
    public static final int weChat = 2131362734;
    public static final int webView = 2131362735;
    public static final int wrap = 2131362744;
    public static final int wrap_content = 2131362745;
    public static final int wrapper_controls = 2131362747;
    public static final int wrapper_reset_rotate = 2131362748;
    public static final int wrapper_rotate_by_angle = 2131362749;
    /**
     * wrapper_states holds the largest value, 2131362750, which is 16120897 below
     * Integer.MAX_VALUE of 2147483647. Adding an offset larger than that to any id here overflows
     * int and wraps to a negative number. Subtracting the smallest id, BOTTOM_END at 2131361793,
     * gives at most 957, so an offset from that base fits a table of 958 entries.
     */
    public static final int wrapper_states = 2131362750;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // The static initializer runs once, on the first access that needs ResourceIds
        // initialized, such as reading any blank final. Reading constant fields from Java code
        // does not run it, because their numbers are already copied into the caller. The block
        // holds only assignments of literals and reads no other field, so the order of its lines
        // does not change any result.
        alert_tv = 2131361881;
        // The assignments follow the declaration order of their fields, which keeps them ascending
        // from 2131361881 to 2131362689. Each value fills a gap between its constant neighbours;
        // back_btn at 2131361900, for example, lies between back at 2131361899 and big_pic at
        // 2131361906.
        back_btn = 2131361900;
        btn_1_tv = 2131361924;
        btn_2_tv = 2131361925;
        btn_3_tv = 2131361926;
        btn_mobile_verifycode = 2131361928;
        btn_submit = 2131361929;
        cancel_btn = 2131361938;
        cancel_choice_btn = 2131361940;
        cb_ok = 2131361950;
        close_btn = 2131361971;
        common_titlebar = 2131361975;
        custom_btn = 2131362008;
        dialog_title_tv = 2131362026;
        divider_menu_tv = 2131362036;
        et_mobile = 2131362067;
        et_mobile_verifycode = 2131362068;
        first_choice_btn = 2131362085;
        gallery_photo_order_tv = 2131362106;
        gallery_photo_save_tv = 2131362107;
        icon_iv = 2131362134;
        icon_menu_iv = 2131362135;
        // A new value must not equal any existing one in either group, because a comparison
        // against a duplicate could not tell the two fields apart. Checking only the initializers
        // above would miss values such as 2131362210, which appears only here.
        lly_phone_item = 2131362210;
        menu_items_lv = 2131362259;
        name_menu_tv = 2131362344;
        name_tv = 2131362346;
        no_network_desc_tv = 2131362364;
        no_network_ly = 2131362365;
        no_network_refresh_tv = 2131362366;
        photo_viewpager = 2131362409;
        progress = 2131362431;
        pull_web = 2131362445;
        right2_img = 2131362464;
        // right_btn at 2131362466 and right_img at 2131362468 surround right_icon at 2131362467,
        // which has an initializer, and right_red_point_iv at 2131362469 sits just below
        // right_side at 2131362470. These interleaved values show the two groups share one
        // numbering.
        right_btn = 2131362466;
        right_img = 2131362468;
        right_red_point_iv = 2131362469;
        root_ly = 2131362475;
        scale_img = 2131362485;
        second_choice_btn = 2131362504;
        share_title_tv = 2131362511;
        share_type_gv = 2131362512;
        subtitle_tv = 2131362563;
        system_message_red_point_iv = 2131362592;
        third_choice_btn = 2131362638;
        title_shadow = 2131362649;
        title_tv = 2131362651;
        // tv_protocol, the last assignment, takes 2131362689, between tv_prompt at 2131362688 and
        // ucrop at 2131362695. A new blank final needs both a declaration and a matching line in
        // this block before the class compiles, while a new constant needs only its declaration.
        tv_protocol = 2131362689;
    }
}
