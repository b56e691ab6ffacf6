package unnamed;

/**
 * Fixed integer ids, one per name. Each value must equal the id the resource build assigned to
 * that name, or a lookup by it reaches a different resource or none.
 */
public final class ResourceIds {

    /**
     * Being static final int, these are inlined into callers at compile time, so changing a value
     * here only affects code compiled afterwards.
     */
    public static final int action_divider = 2131361866;
    public static final int action_image = 2131361867;
    public static final int action_text = 2131361873;
    public static final int actions = 2131361874;
    public static final int async = 2131361893;

    public static final int chronometer = 2131361963;
    public static final int dialog_button = 2131362025;

    public static final int icon = 2131362132;
    public static final int icon_group = 2131362133;
    public static final int info = 2131362152;
    public static final int italic = 2131362158;
    public static final int line1 = 2131362190;
    public static final int line3 = 2131362191;
    public static final int normal = 2131362368;
    public static final int notification_background = 2131362371;
    public static final int notification_main_column = 2131362372;
    public static final int notification_main_column_container = 2131362373;
    public static final int right_icon = 2131362467;
    public static final int right_side = 2131362470;

    public static final int tag_on_apply_window_listener = 2131362601;

    public static final int tag_unhandled_key_event_manager = 2131362607;

    public static final int text = 2131362615;
    public static final int text2 = 2131362616;
    public static final int time = 2131362642;
    public static final int title = 2131362644;
    public static final int view_tree_lifecycle_owner = 2131362726;
    /**
     * Declared out of order, but only the value matters, not its place in the file.
     */
    public static final int action_container = 2131361864;
    public static final int blocking = 2131361912;
    public static final int forever = 2131362096;


    public static final int coil_request_manager = 2131361973;


    /**
     * The class holds no instance state, and the constructor does nothing.
     */
    public ResourceIds() {
    }


    public static final int accessibility_action_clickable_span = 2131361817;

    /**
     * Values rise by one in string order of the names, not numeric order: _0, _1, _10 to _19, then
     * _2, _20. So _2 comes right after _19.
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
     * tag_ values also rise in string order of the names, with gaps. tag_on_apply_window_listener
     * and tag_unhandled_key_event_manager, declared earlier, fill two of those slots.
     */
    public static final int tag_accessibility_actions = 2131362594;

    public static final int tag_accessibility_clickable_spans = 2131362595;

    public static final int tag_accessibility_heading = 2131362596;

    public static final int tag_accessibility_pane_title = 2131362597;

    public static final int tag_on_receive_content_listener = 2131362602;

    public static final int tag_on_receive_content_mime_types = 2131362603;

    public static final int tag_screen_reader_focusable = 2131362604;

    public static final int tag_state_description = 2131362605;

    public static final int tag_transition_group = 2131362606;

    public static final int tag_unhandled_key_listeners = 2131362608;

    public static final int tag_window_insets_animation_callback = 2131362609;
}
