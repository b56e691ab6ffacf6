/*
 * Holds int identifiers as public static final fields, every one written as a literal and none
 * read from R. Fields are in name order by character code, so digits sort as text and uppercase
 * letters come before the underscore. The values rise strictly in that same order, often in runs
 * one apart with gaps between the runs.
 */
package unnamed;

public final class IdRes {
    /**
     * 2131361817 sits just below the custom-action run that starts at 2131361818.
     */
    public static final int accessibility_action_clickable_span = 2131361817;
    /**
     * The 32 custom actions take 2131361818 to 2131361849 in text order, not numeric order: after
     * _0 and _1 come _10 to _19, so accessibility_custom_action_2 is 2131361830 rather than
     * 2131361820.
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
    public static final int accessibility_custom_action_9 = 2131361849;
    /**
     * action_bar through add form an unbroken run from 2131361857 to 2131361876.
     */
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
    /**
     * From here the runs break up: alertTitle is 2131361879, three above add, and async jumps to
     * 2131361893.
     */
    public static final int alertTitle = 2131361879;
    public static final int async = 2131361893;
    public static final int auto = 2131361894;
    public static final int back = 2131361899;
    public static final int blocking = 2131361912;
    public static final int body = 2131361913;
    public static final int buttonPanel = 2131361930;
    public static final int checkbox = 2131361956;
    public static final int checked = 2131361957;
    public static final int chronometer = 2131361963;
    public static final int compatible = 2131361976;
    public static final int content = 2131361986;
    public static final int contentPanel = 2131361990;
    public static final int custom = 2131362006;
    public static final int customPanel = 2131362007;
    public static final int decor_content_parent = 2131362014;
    public static final int default_activity_button = 2131362015;
    public static final int dialog_button = 2131362025;
    public static final int edit_query = 2131362052;
    public static final int expand_activities_button = 2131362071;
    public static final int expanded_menu = 2131362072;
    /**
     * fillCenter, fillEnd and fillStart are consecutive, then fitCenter, fitEnd and fitStart
     * resume after a gap of ten.
     */
    public static final int fillCenter = 2131362075;
    public static final int fillEnd = 2131362076;
    public static final int fillStart = 2131362077;
    public static final int fitCenter = 2131362087;
    public static final int fitEnd = 2131362088;
    public static final int fitStart = 2131362089;
    public static final int forever = 2131362096;
    public static final int front = 2131362104;
    public static final int group_divider = 2131362115;
    public static final int home = 2131362126;
    public static final int icon = 2131362132;
    public static final int icon_group = 2131362133;
    public static final int id_tv_capture = 2131362136;
    public static final int image = 2131362140;
    public static final int info = 2131362152;
    public static final int italic = 2131362158;
    /**
     * line1 and line3 hold consecutive values, 2131362190 and 2131362191, and there is no line2
     * field here.
     */
    public static final int line1 = 2131362190;
    public static final int line3 = 2131362191;
    /**
     * listMode comes before list_item because uppercase M has a lower character code than the
     * underscore, and its value, 2131362198, is one lower as well.
     */
    public static final int listMode = 2131362198;
    public static final int list_item = 2131362199;
    public static final int message = 2131362261;
    public static final int message_tv = 2131362265;
    public static final int mixed = 2131362301;
    public static final int multiply = 2131362341;
    public static final int none = 2131362367;
    public static final int normal = 2131362368;
    public static final int notification_background = 2131362371;
    public static final int notification_main_column = 2131362372;
    public static final int notification_main_column_container = 2131362373;
    public static final int off = 2131362376;
    public static final int on = 2131362378;
    public static final int overlay_content_fl = 2131362383;
    public static final int parentPanel = 2131362388;
    public static final int percent_tv = 2131362400;
    public static final int performance = 2131362401;
    public static final int preview = 2131362428;
    public static final int progress = 2131362431;
    public static final int progress_circular = 2131362432;
    public static final int progress_horizontal = 2131362433;
    public static final int radio = 2131362447;
    public static final int right_icon = 2131362467;
    public static final int right_side = 2131362470;
    public static final int screen = 2131362487;
    public static final int scrollIndicatorDown = 2131362489;
    public static final int scrollIndicatorUp = 2131362490;
    public static final int scrollView = 2131362491;
    /**
     * The ten search_ fields take 2131362494 to 2131362503 without a gap.
     */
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
    public static final int select_dialog_listview = 2131362506;
    public static final int shortcut = 2131362513;
    public static final int spacer = 2131362534;
    public static final int split_action_bar = 2131362538;
    public static final int src_atop = 2131362542;
    public static final int src_in = 2131362543;
    public static final int src_over = 2131362544;
    public static final int submenuarrow = 2131362560;
    public static final int submit_area = 2131362561;
    public static final int tabMode = 2131362593;
    /**
     * The tag_ fields skip from 2131362597 to 2131362604 between tag_accessibility_pane_title and
     * tag_screen_reader_focusable.
     */
    public static final int tag_accessibility_actions = 2131362594;
    public static final int tag_accessibility_clickable_spans = 2131362595;
    public static final int tag_accessibility_heading = 2131362596;
    public static final int tag_accessibility_pane_title = 2131362597;
    public static final int tag_screen_reader_focusable = 2131362604;
    public static final int tag_transition_group = 2131362606;
    public static final int tag_unhandled_key_event_manager = 2131362607;
    public static final int tag_unhandled_key_listeners = 2131362608;
    public static final int text = 2131362615;
    public static final int text2 = 2131362616;
    public static final int textSpacerNoButtons = 2131362618;
    public static final int textSpacerNoTitle = 2131362619;
    public static final int time = 2131362642;
    public static final int tip_tv = 2131362643;
    /**
     * title, titleDividerNoCustom and title_template follow the same character order, giving
     * 2131362644, 2131362645 and 2131362650.
     */
    public static final int title = 2131362644;
    public static final int titleDividerNoCustom = 2131362645;
    public static final int title_template = 2131362650;
    public static final int topPanel = 2131362660;
    public static final int unchecked = 2131362699;
    public static final int uniform = 2131362700;
    public static final int up = 2131362702;
    public static final int video = 2131362722;
    /**
     * wrap_content holds the highest value in the class, 2131362745.
     */
    public static final int wrap_content = 2131362745;
}
