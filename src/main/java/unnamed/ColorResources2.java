/*
 * Holds a flat table of named int constants that other code refers to by name. Many come in pairs:
 * a _dark and a _light variant, where the light value is always one more than the dark one, and a
 * gradient _end_color and _start_color, where the start value is one more than the end. Values
 * rise strictly down the file and are all distinct, with gaps between groups. Every field but two
 * is a compile-time constant, so callers copy the number in when they are compiled. The two set in
 * the static block are read from this class at run time instead.
 */
package unnamed;

public final class ColorResources2 {
    /**
     * The abc_ group runs from here to abc_tint_switch_track. Its search_url_text entries form a
     * set of four consecutive values: base, normal, pressed and selected.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099674;
    public static final int abc_background_cache_hint_selector_material_light = 2131099675;
    public static final int abc_btn_colored_borderless_text_material = 2131099676;
    public static final int abc_btn_colored_text_material = 2131099677;
    public static final int abc_color_highlight_material = 2131099678;
    public static final int abc_hint_foreground_material_dark = 2131099681;
    public static final int abc_hint_foreground_material_light = 2131099682;
    public static final int abc_primary_text_disable_only_material_dark = 2131099683;
    public static final int abc_primary_text_disable_only_material_light = 2131099684;
    public static final int abc_primary_text_material_dark = 2131099685;
    public static final int abc_primary_text_material_light = 2131099686;
    public static final int abc_search_url_text = 2131099687;
    public static final int abc_search_url_text_normal = 2131099688;
    public static final int abc_search_url_text_pressed = 2131099689;
    public static final int abc_search_url_text_selected = 2131099690;
    public static final int abc_secondary_text_material_dark = 2131099691;
    public static final int abc_secondary_text_material_light = 2131099692;
    public static final int abc_tint_btn_checkable = 2131099693;
    public static final int abc_tint_default = 2131099694;
    public static final int abc_tint_edittext = 2131099695;
    public static final int abc_tint_seek_thumb = 2131099696;
    public static final int abc_tint_spinner = 2131099697;
    public static final int abc_tint_switch_track = 2131099698;
    public static final int accent_material_dark = 2131099699;
    public static final int accent_material_light = 2131099700;
    public static final int background_floating_material_dark = 2131099709;
    public static final int background_floating_material_light = 2131099710;
    public static final int background_material_dark = 2131099711;
    public static final int background_material_light = 2131099712;
    public static final int black = 2131099715;
    /**
     * Seven gradient colours appear in this table: blue, bluish_violet, green, orange, pink, red
     * and violet. In every one of them the end value sits immediately before the start value.
     */
    public static final int blue_gradient_end_color = 2131099725;
    public static final int blue_gradient_start_color = 2131099726;
    public static final int bluish_violet_gradient_end_color = 2131099727;
    public static final int bluish_violet_gradient_start_color = 2131099728;
    public static final int bright_foreground_disabled_material_dark = 2131099730;
    public static final int bright_foreground_disabled_material_light = 2131099731;
    public static final int bright_foreground_inverse_material_dark = 2131099732;
    public static final int bright_foreground_inverse_material_light = 2131099733;
    public static final int bright_foreground_material_dark = 2131099734;
    public static final int bright_foreground_material_light = 2131099735;
    public static final int button_material_dark = 2131099739;
    public static final int button_material_light = 2131099740;
    /**
     * The color_ entries are not contiguous. color_a to color_c take three values in a row, then
     * the numbering jumps before color_g and color_h, and again before color_r and color_w.
     */
    public static final int color_a = 2131099752;
    public static final int color_b = 2131099753;
    public static final int color_c = 2131099754;
    public static final int color_g = 2131099757;
    public static final int color_h = 2131099758;
    public static final int color_r = 2131099761;
    public static final int color_w = 2131099762;
    public static final int common_background_color = 2131099763;
    public static final int dim_foreground_disabled_material_dark = 2131099815;
    public static final int dim_foreground_disabled_material_light = 2131099816;
    public static final int dim_foreground_material_dark = 2131099817;
    public static final int dim_foreground_material_light = 2131099818;
    public static final int error_color_material_dark = 2131099829;
    public static final int error_color_material_light = 2131099830;
    public static final int foreground_material_dark = 2131099838;
    public static final int foreground_material_light = 2131099839;
    /**
     * The five forumview_ entries take one run of consecutive values.
     */
    public static final int forumview_item_pressed_bg = 2131099840;
    public static final int forumview_one_level_gray = 2131099841;
    public static final int forumview_orange = 2131099842;
    public static final int forumview_remark_level_gray = 2131099843;
    public static final int forumview_two_level_gray = 2131099844;
    public static final int green_gradient_end_color = 2131099863;
    public static final int green_gradient_start_color = 2131099864;
    public static final int highlighted_text_material_dark = 2131099872;
    public static final int highlighted_text_material_light = 2131099873;
    public static final int income_color = 2131099876;
    public static final int main_color = 2131099916;
    public static final int material_blue_grey_800 = 2131099921;
    public static final int material_blue_grey_900 = 2131099922;
    public static final int material_blue_grey_950 = 2131099923;
    public static final int material_deep_teal_200 = 2131099925;
    public static final int material_deep_teal_500 = 2131099926;
    /**
     * The material_grey_ values follow the names in text order, not the numeric order of the
     * suffix, so grey_50 comes after grey_300.
     */
    public static final int material_grey_100 = 2131099927;
    public static final int material_grey_300 = 2131099928;
    public static final int material_grey_50 = 2131099929;
    public static final int material_grey_600 = 2131099930;
    public static final int material_grey_800 = 2131099931;
    public static final int material_grey_850 = 2131099932;
    public static final int material_grey_900 = 2131099933;
    public static final int notification_action_color_filter = 2131100014;
    public static final int notification_icon_bg_color = 2131100015;
    public static final int orange_gradient_end_color = 2131100024;
    public static final int orange_gradient_start_color = 2131100025;
    public static final int payout_color = 2131100027;
    public static final int pink_gradient_end_color = 2131100028;
    public static final int pink_gradient_start_color = 2131100029;
    public static final int primary_dark_material_dark = 2131100032;
    public static final int primary_dark_material_light = 2131100033;
    public static final int primary_material_dark = 2131100034;
    public static final int primary_material_light = 2131100035;
    public static final int primary_text_color = 2131100036;
    public static final int primary_text_default_material_dark = 2131100037;
    public static final int primary_text_default_material_light = 2131100038;
    public static final int primary_text_disabled_material_dark = 2131100039;
    public static final int primary_text_disabled_material_light = 2131100040;
    public static final int red_gradient_end_color = 2131100048;
    public static final int red_gradient_start_color = 2131100049;
    public static final int ripple_material_dark = 2131100055;
    public static final int ripple_material_light = 2131100056;
    /**
     * Declared as a blank final and assigned only in the static block, so it is not a constant
     * expression: uses elsewhere read this field when the class is initialized rather than having
     * the number copied in.
     */
    public static final int secondary_text_color1;
    public static final int secondary_text_color2 = 2131100059;
    public static final int secondary_text_color3 = 2131100060;
    public static final int secondary_text_default_material_dark = 2131100061;
    public static final int secondary_text_default_material_light = 2131100062;
    public static final int secondary_text_disabled_material_dark = 2131100063;
    public static final int secondary_text_disabled_material_light = 2131100064;
    /**
     * The four sui_ui_ entries take consecutive values.
     */
    public static final int sui_ui_button_ghost_text_color = 2131100088;
    public static final int sui_ui_button_minor_text_color = 2131100089;
    public static final int sui_ui_button_warn_text_color = 2131100090;
    public static final int sui_ui_popup_item_text_color = 2131100091;
    public static final int switch_thumb_disabled_material_dark = 2131100095;
    public static final int switch_thumb_disabled_material_light = 2131100096;
    public static final int switch_thumb_material_dark = 2131100097;
    public static final int switch_thumb_material_light = 2131100098;
    public static final int switch_thumb_normal_material_dark = 2131100099;
    public static final int switch_thumb_normal_material_light = 2131100100;
    public static final int toolbar_item_use_theme_tint_selector = 2131100123;
    public static final int toolbar_title_color = 2131100125;
    public static final int tooltip_background_dark = 2131100126;
    public static final int tooltip_background_light = 2131100127;
    public static final int transparent = 2131100131;
    public static final int v12_line_divider_color = 2131100170;
    public static final int violet_gradient_end_color = 2131100174;
    public static final int violet_gradient_start_color = 2131100175;
    /**
     * Like secondary_text_color1, a blank final that the static block sets; its value is the
     * largest in the table.
     */
    public static final int white;

    static {
        // Each of these two fields must be assigned exactly once here; a blank static final that
        // is left unassigned or assigned twice does not compile.
        secondary_text_color1 = 2131100058;
        white = 2131100177;
    }
}
