/*
 * Holds int view ID constants marked @IdRes, so lint can flag them where another resource type is
 * expected. As compile-time constants, Java copies each value into the classes that read it, so a
 * changed value only reaches classes built afterwards. Each value is larger than the one above it,
 * in step with the names' ASCII order, and no two fields share a value.
 */
package unnamed;

import androidx.annotation.IdRes;

public final class Id {
    /**
     * At 2131361817 this sits one below accessibility_custom_action_0.
     */
    @IdRes
    public static final int accessibility_action_clickable_span = 2131361817;
    /**
     * The 32 accessibility_custom_action fields fill the unbroken run from 2131361818 to
     * 2131361849, ordered by name as text. Adding n to accessibility_custom_action_0 therefore
     * does not give accessibility_custom_action_n: _0 + 2 is _10, not _2.
     */
    @IdRes
    public static final int accessibility_custom_action_0 = 2131361818;
    @IdRes
    public static final int accessibility_custom_action_1 = 2131361819;
    @IdRes
    public static final int accessibility_custom_action_10 = 2131361820;
    @IdRes
    public static final int accessibility_custom_action_11 = 2131361821;
    @IdRes
    public static final int accessibility_custom_action_12 = 2131361822;
    @IdRes
    public static final int accessibility_custom_action_13 = 2131361823;
    @IdRes
    public static final int accessibility_custom_action_14 = 2131361824;
    @IdRes
    public static final int accessibility_custom_action_15 = 2131361825;
    @IdRes
    public static final int accessibility_custom_action_16 = 2131361826;
    @IdRes
    public static final int accessibility_custom_action_17 = 2131361827;
    @IdRes
    public static final int accessibility_custom_action_18 = 2131361828;
    @IdRes
    public static final int accessibility_custom_action_19 = 2131361829;
    @IdRes
    public static final int accessibility_custom_action_2 = 2131361830;
    @IdRes
    public static final int accessibility_custom_action_20 = 2131361831;
    @IdRes
    public static final int accessibility_custom_action_21 = 2131361832;
    @IdRes
    public static final int accessibility_custom_action_22 = 2131361833;
    @IdRes
    public static final int accessibility_custom_action_23 = 2131361834;
    @IdRes
    public static final int accessibility_custom_action_24 = 2131361835;
    @IdRes
    public static final int accessibility_custom_action_25 = 2131361836;
    @IdRes
    public static final int accessibility_custom_action_26 = 2131361837;
    @IdRes
    public static final int accessibility_custom_action_27 = 2131361838;
    @IdRes
    public static final int accessibility_custom_action_28 = 2131361839;
    @IdRes
    public static final int accessibility_custom_action_29 = 2131361840;
    @IdRes
    public static final int accessibility_custom_action_3 = 2131361841;
    @IdRes
    public static final int accessibility_custom_action_30 = 2131361842;
    @IdRes
    public static final int accessibility_custom_action_31 = 2131361843;
    @IdRes
    public static final int accessibility_custom_action_4 = 2131361844;
    @IdRes
    public static final int accessibility_custom_action_5 = 2131361845;
    @IdRes
    public static final int accessibility_custom_action_6 = 2131361846;
    @IdRes
    public static final int accessibility_custom_action_7 = 2131361847;
    @IdRes
    public static final int accessibility_custom_action_8 = 2131361848;
    @IdRes
    public static final int accessibility_custom_action_9 = 2131361849;
    /**
     * From action_bar through add, the 20 values run without gaps from 2131361857 to 2131361876,
     * starting eight above the last custom action value.
     */
    @IdRes
    public static final int action_bar = 2131361857;
    @IdRes
    public static final int action_bar_activity_content = 2131361858;
    @IdRes
    public static final int action_bar_container = 2131361859;
    @IdRes
    public static final int action_bar_root = 2131361860;
    @IdRes
    public static final int action_bar_spinner = 2131361861;
    @IdRes
    public static final int action_bar_subtitle = 2131361862;
    @IdRes
    public static final int action_bar_title = 2131361863;
    @IdRes
    public static final int action_container = 2131361864;
    @IdRes
    public static final int action_context_bar = 2131361865;
    @IdRes
    public static final int action_divider = 2131361866;
    @IdRes
    public static final int action_image = 2131361867;
    @IdRes
    public static final int action_menu_divider = 2131361868;
    @IdRes
    public static final int action_menu_presenter = 2131361869;
    @IdRes
    public static final int action_mode_bar = 2131361870;
    @IdRes
    public static final int action_mode_bar_stub = 2131361871;
    @IdRes
    public static final int action_mode_close_button = 2131361872;
    @IdRes
    public static final int action_text = 2131361873;
    @IdRes
    public static final int actions = 2131361874;
    @IdRes
    public static final int activity_chooser_view_content = 2131361875;
    @IdRes
    public static final int add = 2131361876;
    @IdRes
    public static final int alertTitle = 2131361879;
    @IdRes
    public static final int async = 2131361893;
    @IdRes
    public static final int blocking = 2131361912;
    @IdRes
    public static final int both_month_week_view = 2131361915;
    @IdRes
    public static final int buttonPanel = 2131361930;
    /**
     * checkbox and checked hold adjacent values, 2131361956 and 2131361957, because their names
     * sort next to each other.
     */
    @IdRes
    public static final int checkbox = 2131361956;
    @IdRes
    public static final int checked = 2131361957;
    @IdRes
    public static final int chronometer = 2131361963;
    @IdRes
    public static final int content = 2131361986;
    @IdRes
    public static final int contentPanel = 2131361990;
    @IdRes
    public static final int custom = 2131362006;
    @IdRes
    public static final int customPanel = 2131362007;
    @IdRes
    public static final int decor_content_parent = 2131362014;
    @IdRes
    public static final int default_activity_button = 2131362015;
    @IdRes
    public static final int default_mode = 2131362016;
    @IdRes
    public static final int dialog_button = 2131362025;
    @IdRes
    public static final int disabled = 2131362032;
    @IdRes
    public static final int edit_query = 2131362052;
    @IdRes
    public static final int expand = 2131362070;
    @IdRes
    public static final int expand_activities_button = 2131362071;
    @IdRes
    public static final int expanded_menu = 2131362072;
    @IdRes
    public static final int first_day_of_month = 2131362086;
    @IdRes
    public static final int forever = 2131362096;
    @IdRes
    public static final int frameContent = 2131362103;
    @IdRes
    public static final int group_divider = 2131362115;
    @IdRes
    public static final int home = 2131362126;
    @IdRes
    public static final int icon = 2131362132;
    @IdRes
    public static final int icon_group = 2131362133;
    @IdRes
    public static final int image = 2131362140;
    @IdRes
    public static final int info = 2131362152;
    @IdRes
    public static final int italic = 2131362158;
    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131362164;
    @IdRes
    public static final int last_select_day = 2131362179;
    @IdRes
    public static final int last_select_day_ignore_current = 2131362180;
    /**
     * line1 and line3 hold adjacent values, 2131362190 and 2131362191, with no line2 field between
     * them.
     */
    @IdRes
    public static final int line1 = 2131362190;
    @IdRes
    public static final int line3 = 2131362191;
    @IdRes
    public static final int listMode = 2131362198;
    @IdRes
    public static final int list_item = 2131362199;
    @IdRes
    public static final int ll_week = 2131362209;
    @IdRes
    public static final int message = 2131362261;
    /**
     * mode_all, mode_fix, mode_only_current and mon take four consecutive values, 2131362306 to
     * 2131362309.
     */
    @IdRes
    public static final int mode_all = 2131362306;
    @IdRes
    public static final int mode_fix = 2131362307;
    @IdRes
    public static final int mode_only_current = 2131362308;
    @IdRes
    public static final int mon = 2131362309;
    @IdRes
    public static final int multi_mode = 2131362340;
    @IdRes
    public static final int multiply = 2131362341;
    @IdRes
    public static final int none = 2131362367;
    @IdRes
    public static final int normal = 2131362368;
    @IdRes
    public static final int notification_background = 2131362371;
    @IdRes
    public static final int notification_main_column = 2131362372;
    @IdRes
    public static final int notification_main_column_container = 2131362373;
    @IdRes
    public static final int off = 2131362376;
    @IdRes
    public static final int on = 2131362378;
    @IdRes
    public static final int only_month_view = 2131362379;
    @IdRes
    public static final int only_week_view = 2131362380;
    @IdRes
    public static final int parentPanel = 2131362388;
    @IdRes
    public static final int progress_circular = 2131362432;
    @IdRes
    public static final int progress_horizontal = 2131362433;
    @IdRes
    public static final int radio = 2131362447;
    @IdRes
    public static final int range_mode = 2131362448;
    @IdRes
    public static final int right_icon = 2131362467;
    @IdRes
    public static final int right_side = 2131362470;
    @IdRes
    public static final int sat = 2131362480;
    @IdRes
    public static final int screen = 2131362487;
    @IdRes
    public static final int scrollIndicatorDown = 2131362489;
    @IdRes
    public static final int scrollIndicatorUp = 2131362490;
    @IdRes
    public static final int scrollView = 2131362491;
    /**
     * The ten search_ fields run without gaps from 2131362494 (search_badge) to 2131362503
     * (search_voice_btn).
     */
    @IdRes
    public static final int search_badge = 2131362494;
    @IdRes
    public static final int search_bar = 2131362495;
    @IdRes
    public static final int search_button = 2131362496;
    @IdRes
    public static final int search_close_btn = 2131362497;
    @IdRes
    public static final int search_edit_frame = 2131362498;
    @IdRes
    public static final int search_go_btn = 2131362499;
    @IdRes
    public static final int search_mag_icon = 2131362500;
    @IdRes
    public static final int search_plate = 2131362501;
    @IdRes
    public static final int search_src_text = 2131362502;
    @IdRes
    public static final int search_voice_btn = 2131362503;
    @IdRes
    public static final int selectLayout = 2131362505;
    @IdRes
    public static final int select_dialog_listview = 2131362506;
    @IdRes
    public static final int shortcut = 2131362513;
    @IdRes
    public static final int shrink = 2131362520;
    @IdRes
    public static final int single_mode = 2131362522;
    @IdRes
    public static final int spacer = 2131362534;
    @IdRes
    public static final int split_action_bar = 2131362538;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131362542 to 2131362544.
     */
    @IdRes
    public static final int src_atop = 2131362542;
    @IdRes
    public static final int src_in = 2131362543;
    @IdRes
    public static final int src_over = 2131362544;
    @IdRes
    public static final int submenuarrow = 2131362560;
    @IdRes
    public static final int submit_area = 2131362561;
    @IdRes
    public static final int sun = 2131362591;
    @IdRes
    public static final int tabMode = 2131362593;
    /**
     * The four tag_accessibility_ fields run from 2131362594 to 2131362597. The remaining tag_
     * fields break off to 2131362604, 2131362606, 2131362607 and 2131362608.
     */
    @IdRes
    public static final int tag_accessibility_actions = 2131362594;
    @IdRes
    public static final int tag_accessibility_clickable_spans = 2131362595;
    @IdRes
    public static final int tag_accessibility_heading = 2131362596;
    @IdRes
    public static final int tag_accessibility_pane_title = 2131362597;
    @IdRes
    public static final int tag_screen_reader_focusable = 2131362604;
    @IdRes
    public static final int tag_transition_group = 2131362606;
    @IdRes
    public static final int tag_unhandled_key_event_manager = 2131362607;
    @IdRes
    public static final int tag_unhandled_key_listeners = 2131362608;
    @IdRes
    public static final int text = 2131362615;
    @IdRes
    public static final int text2 = 2131362616;
    @IdRes
    public static final int textSpacerNoButtons = 2131362618;
    @IdRes
    public static final int textSpacerNoTitle = 2131362619;
    @IdRes
    public static final int time = 2131362642;
    @IdRes
    public static final int title = 2131362644;
    @IdRes
    public static final int titleDividerNoCustom = 2131362645;
    @IdRes
    public static final int title_template = 2131362650;
    @IdRes
    public static final int topPanel = 2131362660;
    /**
     * unchecked (2131362699) sits far from checked (2131361957), because placement follows name
     * order, not pairing.
     */
    @IdRes
    public static final int unchecked = 2131362699;
    @IdRes
    public static final int uniform = 2131362700;
    @IdRes
    public static final int up = 2131362702;
    @IdRes
    public static final int vp_month = 2131362732;
    @IdRes
    public static final int vp_week = 2131362733;
    /**
     * As the last name in ASCII order, wrap_content holds the largest value, 2131362745.
     */
    @IdRes
    public static final int wrap_content = 2131362745;
}
