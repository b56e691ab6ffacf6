/*
 * Defines named int values that all share the upper sixteen bits 0x7f06 and differ only in the low
 * sixteen bits, from 0x0000 to 0x021c. Most fields are initialized inline and so are compile-time
 * constants, whose values are folded into any class that reads them when that class is compiled.
 * Four fields are declared blank and assigned in the static initializer, so their values are read
 * from this class at run time, after it is initialized. Names are listed in case-sensitive ASCII
 * order apart from blue_fenritra and gray_fenritra, and values rise with each line in declared
 * order, so no two listed fields share a value. Some numbers in between belong to no field, and
 * the four late-set fields take slots inside those runs.
 */
package unnamed;

/**
 * Only static fields are declared, so nothing here depends on an instance; every field is public,
 * so any class in the program can read the numbers directly.
 */
public final class ColorRes2 {
    /**
     * Names are ordered as strings, not as numbers: C1 (0x7f060000), C10, C11_end, C11_start, C12
     * (0x7f060004), then C3 (0x7f060005), because the character 1 sorts before 3 whatever digits
     * follow it.
     */
    public static final int C1 = 0x7f060000;
    public static final int C10 = 0x7f060001;
    /**
     * C11_end precedes C11_start because, once the shared C11 prefix is passed, e sorts before s.
     */
    public static final int C11_end = 0x7f060002;
    public static final int C11_start = 0x7f060003;
    public static final int C12 = 0x7f060004;
    public static final int C3 = 0x7f060005;
    public static final int C5 = 0x7f060006;
    public static final int C6 = 0x7f060007;
    public static final int C7 = 0x7f060008;
    public static final int C8 = 0x7f060009;
    public static final int C9 = 0x7f06000a;
    /**
     * CB1 comes before CB1_transparent_3 because a name that is a prefix of another sorts first,
     * and CB1_transparent_3 comes before CB2 since 1 sorts before 2; the values follow as
     * 0x7f06000b, 0x7f06000c, 0x7f06000d.
     */
    public static final int CB1 = 0x7f06000b;
    public static final int CB1_transparent_3 = 0x7f06000c;
    public static final int CB2 = 0x7f06000d;
    public static final int CB3 = 0x7f06000e;
    public static final int CL4 = 0x7f06000f;
    /**
     * CO10 and CO11 take lower values (0x7f060010, 0x7f060011) than CO5 through CO9 (0x7f060012 to
     * 0x7f060016), because the names are compared as text.
     */
    public static final int CO10 = 0x7f060010;
    public static final int CO11 = 0x7f060011;
    public static final int CO5 = 0x7f060012;
    public static final int CO6 = 0x7f060013;
    public static final int CO7 = 0x7f060014;
    public static final int CO8 = 0x7f060015;
    public static final int CO9 = 0x7f060016;
    /**
     * Upper-case names come first, since A to Z occupy ASCII 0x41 to 0x5A; CTASDKBackgroundColor
     * is the last of them at 0x7f060017.
     */
    public static final int CTASDKBackgroundColor = 0x7f060017;
    /**
     * The underscore is ASCII 0x5F, above every upper-case letter and below every lower-case one,
     * so _61000000 and _8a000000 (0x7f060018, 0x7f060019) sit between the upper-case names and the
     * first lower-case name at 0x7f06001a.
     */
    public static final int _61000000 = 0x7f060018;
    public static final int _8a000000 = 0x7f060019;
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06001a;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06001b;
    public static final int abc_btn_colored_borderless_text_material = 0x7f06001c;
    public static final int abc_btn_colored_text_material = 0x7f06001d;
    public static final int abc_color_highlight_material = 0x7f06001e;
    public static final int abc_decor_view_status_guard = 0x7f06001f;
    public static final int abc_decor_view_status_guard_light = 0x7f060020;
    public static final int abc_hint_foreground_material_dark = 0x7f060021;
    public static final int abc_hint_foreground_material_light = 0x7f060022;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060023;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060024;
    public static final int abc_primary_text_material_dark = 0x7f060025;
    public static final int abc_primary_text_material_light = 0x7f060026;
    public static final int abc_search_url_text = 0x7f060027;
    public static final int abc_search_url_text_normal = 0x7f060028;
    public static final int abc_search_url_text_pressed = 0x7f060029;
    public static final int abc_search_url_text_selected = 0x7f06002a;
    public static final int abc_secondary_text_material_dark = 0x7f06002b;
    public static final int abc_secondary_text_material_light = 0x7f06002c;
    public static final int abc_tint_btn_checkable = 0x7f06002d;
    public static final int abc_tint_default = 0x7f06002e;
    public static final int abc_tint_edittext = 0x7f06002f;
    public static final int abc_tint_seek_thumb = 0x7f060030;
    public static final int abc_tint_spinner = 0x7f060031;
    public static final int abc_tint_switch_track = 0x7f060032;
    public static final int accent_material_dark = 0x7f060033;
    public static final int accent_material_light = 0x7f060034;
    public static final int account_child_expend = 0x7f060035;
    public static final int account_child_income = 0x7f060036;
    public static final int accumulation_fund_title_bg = 0x7f060037;
    /**
     * Numbering skips here: accumulation_fund_title_bg is 0x7f060037 and this field is 0x7f06003a,
     * so 0x7f060038 and 0x7f060039 belong to no field of this class.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06003a;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06003b;
    /**
     * 0x7f06003c is skipped between androidx_core_secondary_text_default_material_light and this
     * field.
     */
    public static final int background_floating_material_dark = 0x7f06003d;
    public static final int background_floating_material_light = 0x7f06003e;
    public static final int background_material_dark = 0x7f06003f;
    public static final int background_material_light = 0x7f060040;
    public static final int background_tab_pressed = 0x7f060041;
    public static final int base_dialog_color = 0x7f060042;
    public static final int black = 0x7f060043;
    public static final int black1 = 0x7f060044;
    public static final int black2 = 0x7f060045;
    public static final int black3 = 0x7f060046;
    public static final int black4 = 0x7f060047;
    /**
     * Another jump: black4 is 0x7f060047 and blue_fenritra is 0x7f06004b. Code that loops over a
     * range of these values will meet numbers that have no field in this class.
     */
    public static final int blue_fenritra = 0x7f06004b;
    /**
     * blue_fenritra is placed ahead of this field although ASCII order puts d before f. Values
     * still rise with position in the file, so from here on, ordering these fields by name and
     * ordering them by value give different sequences.
     */
    public static final int blue_dark = 0x7f06004c;
    public static final int blue_gradient_end_color = 0x7f06004d;
    public static final int blue_gradient_start_color = 0x7f06004e;
    public static final int bluish_violet_gradient_end_color = 0x7f06004f;
    public static final int bluish_violet_gradient_start_color = 0x7f060050;
    /**
     * 0x7f060051 has no field; bluish_violet_gradient_start_color ends the previous run at
     * 0x7f060050.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060052;
    public static final int bright_foreground_disabled_material_light = 0x7f060053;
    public static final int bright_foreground_inverse_material_dark = 0x7f060054;
    public static final int bright_foreground_inverse_material_light = 0x7f060055;
    public static final int bright_foreground_material_dark = 0x7f060056;
    public static final int bright_foreground_material_light = 0x7f060057;
    public static final int btn_color_main_bg_normal = 0x7f060058;
    public static final int btn_color_main_bg_pressed = 0x7f060059;
    /**
     * 0x7f06005a is skipped after btn_color_main_bg_pressed.
     */
    public static final int button_material_dark = 0x7f06005b;
    public static final int button_material_light = 0x7f06005c;
    public static final int calendar_bg = 0x7f06005d;
    /**
     * Two values, 0x7f06005e and 0x7f06005f, are skipped between calendar_bg and
     * card_detail_day_color.
     */
    public static final int card_detail_day_color = 0x7f060060;
    public static final int cardview_dark_background = 0x7f060061;
    public static final int cardview_light_background = 0x7f060062;
    public static final int cardview_shadow_end_color = 0x7f060063;
    public static final int cardview_shadow_start_color = 0x7f060064;
    public static final int checkbox_themeable_attribute_color = 0x7f060065;
    /**
     * color_4A4A4A precedes color_a because the digit 4 (ASCII 0x34) sorts before the letter a
     * (0x61); 0x7f060066 is skipped just before this field.
     */
    public static final int color_4A4A4A = 0x7f060067;
    public static final int color_a = 0x7f060068;
    public static final int color_b = 0x7f060069;
    public static final int color_c = 0x7f06006a;
    /**
     * color_card_activity_background follows color_c because a name that is a prefix of a longer
     * one sorts first; color_g then resumes the single-letter run at 0x7f06006d.
     */
    public static final int color_card_activity_background = 0x7f06006b;
    public static final int color_card_activity_title = 0x7f06006c;
    public static final int color_g = 0x7f06006d;
    public static final int color_h = 0x7f06006e;
    public static final int color_primary = 0x7f06006f;
    public static final int color_primary_dark = 0x7f060070;
    public static final int color_r = 0x7f060071;
    public static final int color_w = 0x7f060072;
    public static final int common_background_color = 0x7f060073;
    public static final int common_content_text_color = 0x7f060074;
    public static final int common_item_line_bg = 0x7f060075;
    public static final int common_list_item_bg_pressed = 0x7f060076;
    public static final int common_text_hint_color = 0x7f060077;
    public static final int complete_btn_tx_color = 0x7f060078;
    public static final int component_cardview_bg_skin_0 = 0x7f060079;
    public static final int component_cardview_bg_skin_1 = 0x7f06007a;
    public static final int component_statebutton_bg_0 = 0x7f06007b;
    public static final int component_statebutton_bg_1 = 0x7f06007c;
    public static final int dark_bg_color = 0x7f06007d;
    public static final int darkorange = 0x7f06007e;
    public static final int design_bottom_navigation_shadow_color = 0x7f06007f;
    public static final int design_box_stroke_color = 0x7f060080;
    public static final int design_dark_default_color_background = 0x7f060081;
    public static final int design_dark_default_color_error = 0x7f060082;
    public static final int design_dark_default_color_on_background = 0x7f060083;
    public static final int design_dark_default_color_on_error = 0x7f060084;
    public static final int design_dark_default_color_on_primary = 0x7f060085;
    public static final int design_dark_default_color_on_secondary = 0x7f060086;
    public static final int design_dark_default_color_on_surface = 0x7f060087;
    public static final int design_dark_default_color_primary = 0x7f060088;
    public static final int design_dark_default_color_primary_dark = 0x7f060089;
    public static final int design_dark_default_color_primary_variant = 0x7f06008a;
    public static final int design_dark_default_color_secondary = 0x7f06008b;
    public static final int design_dark_default_color_secondary_variant = 0x7f06008c;
    public static final int design_dark_default_color_surface = 0x7f06008d;
    public static final int design_default_color_background = 0x7f06008e;
    public static final int design_default_color_error = 0x7f06008f;
    public static final int design_default_color_on_background = 0x7f060090;
    public static final int design_default_color_on_error = 0x7f060091;
    public static final int design_default_color_on_primary = 0x7f060092;
    public static final int design_default_color_on_secondary = 0x7f060093;
    public static final int design_default_color_on_surface = 0x7f060094;
    public static final int design_default_color_primary = 0x7f060095;
    public static final int design_default_color_primary_dark = 0x7f060096;
    public static final int design_default_color_primary_variant = 0x7f060097;
    public static final int design_default_color_secondary = 0x7f060098;
    public static final int design_default_color_secondary_variant = 0x7f060099;
    public static final int design_default_color_surface = 0x7f06009a;
    public static final int design_error = 0x7f06009b;
    public static final int design_fab_shadow_end_color = 0x7f06009c;
    public static final int design_fab_shadow_mid_color = 0x7f06009d;
    public static final int design_fab_shadow_start_color = 0x7f06009e;
    public static final int design_fab_stroke_end_inner_color = 0x7f06009f;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600a0;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600a1;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600a2;
    public static final int design_icon_tint = 0x7f0600a3;
    public static final int design_snackbar_background_color = 0x7f0600a4;
    /**
     * 0x7f0600a5 is skipped between design_snackbar_background_color and this field.
     */
    public static final int dialog_orange_button_pressed_color = 0x7f0600a6;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600a7;
    public static final int dim_foreground_disabled_material_light = 0x7f0600a8;
    public static final int dim_foreground_material_dark = 0x7f0600a9;
    public static final int dim_foreground_material_light = 0x7f0600aa;
    public static final int dimgrey = 0x7f0600ab;
    public static final int divider = 0x7f0600ac;
    public static final int divider_color = 0x7f0600ad;
    public static final int divider_color_drak = 0x7f0600ae;
    /**
     * editText_hint and editText_input precede edittext_bottom_line_color because upper-case T
     * (0x54) sorts before lower-case t (0x74); the ordering is case-sensitive. Values 0x7f0600af
     * to 0x7f0600b1 are skipped just before this field.
     */
    public static final int editText_hint = 0x7f0600b2;
    public static final int editText_input = 0x7f0600b3;
    public static final int edittext_bottom_line_color = 0x7f0600b4;
    public static final int error_color_material_dark = 0x7f0600b5;
    public static final int error_color_material_light = 0x7f0600b6;
    /**
     * fb7a52 through fff35050 are ordinary identifiers and sort as text: ff586c94 comes before
     * ffede5 because 5 sorts before e.
     */
    public static final int fb7a52 = 0x7f0600b7;
    public static final int fef2ee = 0x7f0600b8;
    public static final int ff586c94 = 0x7f0600b9;
    public static final int ffede5 = 0x7f0600ba;
    public static final int fff35050 = 0x7f0600bb;
    /**
     * 0x7f0600bc and 0x7f0600bd are skipped after fff35050.
     */
    public static final int foreground_material_dark = 0x7f0600be;
    public static final int foreground_material_light = 0x7f0600bf;
    public static final int forumview_item_pressed_bg = 0x7f0600c0;
    public static final int forumview_one_level_gray = 0x7f0600c1;
    public static final int forumview_orange = 0x7f0600c2;
    public static final int forumview_remark_level_gray = 0x7f0600c3;
    public static final int forumview_two_level_gray = 0x7f0600c4;
    public static final int four_level_gray = 0x7f0600c5;
    public static final int fund_help_color = 0x7f0600c6;
    /**
     * 0x7f0600c7 and 0x7f0600c8 are skipped after fund_help_color.
     */
    public static final int gray_82 = 0x7f0600c9;
    public static final int gray_a5 = 0x7f0600ca;
    public static final int gray_bg = 0x7f0600cb;
    public static final int gray_bg_alpha = 0x7f0600cc;
    public static final int gray_c5 = 0x7f0600cd;
    public static final int gray_c8 = 0x7f0600ce;
    /**
     * gray_fenritra sits before gray_changable_money_item, gray_chart, gray_ee,
     * gray_empty_view_text, gray_f5 and gray_feedback, all of which ASCII order would place ahead
     * of it; its value 0x7f0600cf still fits the rising sequence by position.
     */
    public static final int gray_fenritra = 0x7f0600cf;
    public static final int gray_changable_money_item = 0x7f0600d0;
    public static final int gray_chart = 0x7f0600d1;
    public static final int gray_ee = 0x7f0600d2;
    public static final int gray_empty_view_text = 0x7f0600d3;
    public static final int gray_f5 = 0x7f0600d4;
    public static final int gray_feedback = 0x7f0600d5;
    public static final int green = 0x7f0600d6;
    public static final int green_gradient_end_color = 0x7f0600d7;
    public static final int green_gradient_start_color = 0x7f0600d8;
    public static final int green_text_color_seven_repay = 0x7f0600d9;
    public static final int grey = 0x7f0600da;
    public static final int grey_af = 0x7f0600db;
    public static final int grey_c6 = 0x7f0600dc;
    public static final int grey_d6 = 0x7f0600dd;
    public static final int grey_f0 = 0x7f0600de;
    public static final int half_transparent = 0x7f0600df;
    public static final int highlighted_text_material_dark = 0x7f0600e0;
    public static final int highlighted_text_material_light = 0x7f0600e1;
    /**
     * 0x7f0600e2 and 0x7f0600e3 are skipped after highlighted_text_material_light.
     */
    public static final int income_color = 0x7f0600e4;
    public static final int input_card_background = 0x7f0600e5;
    public static final int input_card_info_hint_text_color = 0x7f0600e6;
    public static final int input_card_info_text_color = 0x7f0600e7;
    public static final int input_card_line_color = 0x7f0600e8;
    public static final int input_card_text_color = 0x7f0600e9;
    public static final int item_content_text_color = 0x7f0600ea;
    public static final int item_first_color = 0x7f0600eb;
    public static final int item_second_color = 0x7f0600ec;
    public static final int item_title_text_color = 0x7f0600ed;
    public static final int lable_color_black = 0x7f0600ee;
    public static final int light_black = 0x7f0600ef;
    public static final int light_gray = 0x7f0600f0;
    public static final int light_level_gray = 0x7f0600f1;
    public static final int lightgray = 0x7f0600f2;
    public static final int line_color = 0x7f0600f3;
    public static final int line_edittext_color = 0x7f0600f4;
    /**
     * 0x7f0600f5 is skipped after line_edittext_color.
     */
    public static final int listview_item_text = 0x7f0600f6;
    public static final int little_transparent = 0x7f0600f7;
    /**
     * From 0x7f0600f8 to 0x7f06010b there are 20 values not taken by any listed field. Only
     * load_header_color, set in the static block to 0x7f06010b, covers one of them, and its name
     * sorts between little_transparent and main_color. 0x7f06010d, just after this field, is
     * skipped as well.
     */
    public static final int main_color = 0x7f06010c;
    public static final int main_theme_color = 0x7f06010e;
    public static final int main_theme_color_tran = 0x7f06010f;
    public static final int maroon = 0x7f060110;
    public static final int material_blue_grey_800 = 0x7f060111;
    public static final int material_blue_grey_900 = 0x7f060112;
    public static final int material_blue_grey_950 = 0x7f060113;
    /**
     * 0x7f060114 is skipped between material_blue_grey_950 and this field.
     */
    public static final int material_deep_teal_200 = 0x7f060115;
    public static final int material_deep_teal_500 = 0x7f060116;
    public static final int material_grey_100 = 0x7f060117;
    public static final int material_grey_300 = 0x7f060118;
    /**
     * material_grey_50 follows material_grey_300 and precedes material_grey_600 because the first
     * differing character decides: 5 against 3, then 5 against 6. The numeric size of the suffix
     * plays no part.
     */
    public static final int material_grey_50 = 0x7f060119;
    public static final int material_grey_600 = 0x7f06011a;
    public static final int material_grey_800 = 0x7f06011b;
    public static final int material_grey_850 = 0x7f06011c;
    public static final int material_grey_900 = 0x7f06011d;
    public static final int material_on_background_disabled = 0x7f06011e;
    public static final int material_on_background_emphasis_high_type = 0x7f06011f;
    public static final int material_on_background_emphasis_medium = 0x7f060120;
    public static final int material_on_primary_disabled = 0x7f060121;
    public static final int material_on_primary_emphasis_high_type = 0x7f060122;
    public static final int material_on_primary_emphasis_medium = 0x7f060123;
    public static final int material_on_surface_disabled = 0x7f060124;
    public static final int material_on_surface_emphasis_high_type = 0x7f060125;
    public static final int material_on_surface_emphasis_medium = 0x7f060126;
    /**
     * The jump from material_on_surface_emphasis_medium at 0x7f060126 to this field at 0x7f06013a
     * leaves 19 values, 0x7f060127 to 0x7f060139, with no field in this class.
     */
    public static final int money_title_color = 0x7f06013a;
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06013b;
    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06013c;
    public static final int mtrl_bottom_nav_item_tint = 0x7f06013d;
    public static final int mtrl_bottom_nav_ripple_color = 0x7f06013e;
    public static final int mtrl_btn_bg_color_selector = 0x7f06013f;
    public static final int mtrl_btn_ripple_color = 0x7f060140;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060141;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060142;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060143;
    public static final int mtrl_btn_text_color_disabled = 0x7f060144;
    public static final int mtrl_btn_text_color_selector = 0x7f060145;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060146;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060147;
    public static final int mtrl_calendar_selected_range = 0x7f060148;
    public static final int mtrl_card_view_foreground = 0x7f060149;
    public static final int mtrl_card_view_ripple = 0x7f06014a;
    public static final int mtrl_chip_background_color = 0x7f06014b;
    public static final int mtrl_chip_close_icon_tint = 0x7f06014c;
    public static final int mtrl_chip_surface_color = 0x7f06014d;
    public static final int mtrl_chip_text_color = 0x7f06014e;
    public static final int mtrl_choice_chip_background_color = 0x7f06014f;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060150;
    public static final int mtrl_choice_chip_text_color = 0x7f060151;
    public static final int mtrl_error = 0x7f060152;
    /**
     * 0x7f060153 and 0x7f060154 are skipped after mtrl_error.
     */
    public static final int mtrl_fab_ripple_color = 0x7f060155;
    public static final int mtrl_filled_background_color = 0x7f060156;
    public static final int mtrl_filled_icon_tint = 0x7f060157;
    public static final int mtrl_filled_stroke_color = 0x7f060158;
    public static final int mtrl_indicator_text_color = 0x7f060159;
    public static final int mtrl_navigation_item_background_color = 0x7f06015a;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06015b;
    public static final int mtrl_navigation_item_text_color = 0x7f06015c;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06015d;
    /**
     * 0x7f06015e is skipped after mtrl_on_primary_text_btn_text_color_selector.
     */
    public static final int mtrl_outlined_icon_tint = 0x7f06015f;
    public static final int mtrl_outlined_stroke_color = 0x7f060160;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060161;
    public static final int mtrl_scrim_color = 0x7f060162;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060163;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060164;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060165;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060166;
    public static final int mtrl_tabs_ripple_color = 0x7f060167;
    /**
     * This name precedes the mtrl_textinput names because the underscore after text (0x5F) sorts
     * before i (0x69).
     */
    public static final int mtrl_text_btn_text_color_selector = 0x7f060168;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060169;
    public static final int mtrl_textinput_disabled_color = 0x7f06016a;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06016b;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06016c;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06016d;
    public static final int notification_action_color_filter = 0x7f06016e;
    public static final int notification_icon_bg_color = 0x7f06016f;
    public static final int notification_material_background_media_default_color = 0x7f060170;
    /**
     * The slot before this field, 0x7f060171, is filled by one_level_gray in the static block,
     * whose name sorts between notification_material_background_media_default_color and this one.
     */
    public static final int one_touch_clear_tick_success_bg_color = 0x7f060172;
    public static final int orange = 0x7f060173;
    /**
     * orange_FF8030 comes before orange_button_60_transparent_color since upper-case F sorts
     * before lower-case b, and orange_button_60 precedes orange_button_color because 6 sorts
     * before c.
     */
    public static final int orange_FF8030 = 0x7f060174;
    public static final int orange_button_60_transparent_color = 0x7f060175;
    public static final int orange_button_color = 0x7f060176;
    public static final int orange_button_pressed_color = 0x7f060177;
    public static final int orange_gradient_end_color = 0x7f060178;
    public static final int orange_gradient_start_color = 0x7f060179;
    public static final int orange_text_color = 0x7f06017a;
    public static final int payout_color = 0x7f06017b;
    public static final int pink_gradient_end_color = 0x7f06017c;
    public static final int pink_gradient_start_color = 0x7f06017d;
    public static final int pink_rectangle = 0x7f06017e;
    public static final int popup_way_background_color = 0x7f06017f;
    public static final int primary_dark_material_dark = 0x7f060180;
    public static final int primary_dark_material_light = 0x7f060181;
    public static final int primary_material_dark = 0x7f060182;
    public static final int primary_material_light = 0x7f060183;
    public static final int primary_text_color = 0x7f060184;
    public static final int primary_text_default_material_dark = 0x7f060185;
    public static final int primary_text_default_material_light = 0x7f060186;
    public static final int primary_text_disabled_material_dark = 0x7f060187;
    public static final int primary_text_disabled_material_light = 0x7f060188;
    /**
     * 0x7f060189 is skipped after primary_text_disabled_material_light.
     */
    public static final int purple_200 = 0x7f06018a;
    public static final int purple_500 = 0x7f06018b;
    public static final int purple_700 = 0x7f06018c;
    /**
     * 0x7f06018d is skipped after purple_700.
     */
    public static final int readed_messaeg_bg_color = 0x7f06018e;
    public static final int red = 0x7f06018f;
    public static final int red_gradient_end_color = 0x7f060190;
    public static final int red_gradient_start_color = 0x7f060191;
    public static final int red_text_color = 0x7f060192;
    public static final int remark_level_gray = 0x7f060193;
    public static final int repay_detail_text_red = 0x7f060194;
    public static final int repay_tv_title_color = 0x7f060195;
    public static final int right_title_color = 0x7f060196;
    public static final int ripple_material_dark = 0x7f060197;
    public static final int ripple_material_light = 0x7f060198;
    public static final int secondary_gray = 0x7f060199;
    public static final int secondary_text_color1 = 0x7f06019a;
    public static final int secondary_text_color2 = 0x7f06019b;
    public static final int secondary_text_color3 = 0x7f06019c;
    public static final int secondary_text_default_material_dark = 0x7f06019d;
    public static final int secondary_text_default_material_light = 0x7f06019e;
    public static final int secondary_text_disabled_material_dark = 0x7f06019f;
    public static final int secondary_text_disabled_material_light = 0x7f0601a0;
    public static final int seconde_text_color = 0x7f0601a1;
    /**
     * 0x7f0601a2 and 0x7f0601a3 are skipped after seconde_text_color.
     */
    public static final int security_tips_color = 0x7f0601a4;
    public static final int set_item_sub_title = 0x7f0601a5;
    public static final int set_item_summary_title = 0x7f0601a6;
    public static final int set_item_summary_title_bg = 0x7f0601a7;
    public static final int set_item_title = 0x7f0601a8;
    public static final int seven_repay_child_bg_color = 0x7f0601a9;
    public static final int seven_repay_success_text_color = 0x7f0601aa;
    public static final int seven_text_color_drak = 0x7f0601ab;
    public static final int seven_text_color_lignt = 0x7f0601ac;
    public static final int shadown_1 = 0x7f0601ad;
    public static final int shadown_3 = 0x7f0601ae;
    public static final int shawdow_color = 0x7f0601af;
    public static final int soft_keyboard_bg = 0x7f0601b0;
    public static final int soft_keyboard_btn_bg = 0x7f0601b1;
    public static final int soft_keyboard_org_btn_bg = 0x7f0601b2;
    /**
     * 0x7f0601b3 is skipped after soft_keyboard_org_btn_bg.
     */
    public static final int status_btn_bg = 0x7f0601b4;
    public static final int status_btn_bg_not_repay = 0x7f0601b5;
    public static final int stroke = 0x7f0601b6;
    public static final int sub_title_color = 0x7f0601b7;
    public static final int sui_ui_button_ghost_text_color = 0x7f0601b8;
    public static final int sui_ui_button_minor_text_color = 0x7f0601b9;
    public static final int sui_ui_button_warn_text_color = 0x7f0601ba;
    public static final int sui_ui_popup_item_text_color = 0x7f0601bb;
    public static final int switch_border_color = 0x7f0601bc;
    public static final int switch_off_color = 0x7f0601bd;
    public static final int switch_on_color = 0x7f0601be;
    public static final int switch_thumb_disabled_material_dark = 0x7f0601bf;
    public static final int switch_thumb_disabled_material_light = 0x7f0601c0;
    public static final int switch_thumb_material_dark = 0x7f0601c1;
    public static final int switch_thumb_material_light = 0x7f0601c2;
    public static final int switch_thumb_normal_material_dark = 0x7f0601c3;
    public static final int switch_thumb_normal_material_light = 0x7f0601c4;
    public static final int tab_strip_background_color = 0x7f0601c5;
    public static final int tab_strip_background_tran_color = 0x7f0601c6;
    public static final int tab_strip_underline_color = 0x7f0601c7;
    public static final int teal_200 = 0x7f0601c8;
    public static final int teal_700 = 0x7f0601c9;
    public static final int test_mtrl_calendar_day = 0x7f0601ca;
    public static final int test_mtrl_calendar_day_selected = 0x7f0601cb;
    public static final int text_color = 0x7f0601cc;
    public static final int text_hint_color = 0x7f0601cd;
    public static final int text_light = 0x7f0601ce;
    public static final int text_normal = 0x7f0601cf;
    public static final int text_num = 0x7f0601d0;
    public static final int text_select = 0x7f0601d1;
    /**
     * 0x7f0601d2 is skipped after text_select, and 0x7f0601d5 follows three_level_gray without a
     * field.
     */
    public static final int theme_color_bg_custom = 0x7f0601d3;
    public static final int three_level_gray = 0x7f0601d4;
    public static final int title_buttom_line = 0x7f0601d6;
    public static final int title_color = 0x7f0601d7;
    public static final int tm = 0x7f0601d8;
    /**
     * 0x7f0601d9 is skipped between tm and toast_text_color.
     */
    public static final int toast_text_color = 0x7f0601da;
    public static final int toolbar_item_use_theme_tint_selector = 0x7f0601db;
    /**
     * 0x7f0601dc is skipped after toolbar_item_use_theme_tint_selector.
     */
    public static final int toolbar_title_color = 0x7f0601dd;
    public static final int tooltip_background_dark = 0x7f0601de;
    public static final int tooltip_background_light = 0x7f0601df;
    public static final int trans_btn_orange_stroke_text_sel = 0x7f0601e0;
    public static final int trans_in_red = 0x7f0601e1;
    public static final int trans_out_green = 0x7f0601e2;
    public static final int transparent = 0x7f0601e3;
    public static final int transparent_8 = 0x7f0601e4;
    public static final int two_level_gray = 0x7f0601e5;
    public static final int ucrop_color_active_aspect_ratio = 0x7f0601e6;
    public static final int ucrop_color_active_controls_color = 0x7f0601e7;
    public static final int ucrop_color_black = 0x7f0601e8;
    public static final int ucrop_color_blaze_orange = 0x7f0601e9;
    public static final int ucrop_color_crop_background = 0x7f0601ea;
    public static final int ucrop_color_default_crop_frame = 0x7f0601eb;
    public static final int ucrop_color_default_crop_grid = 0x7f0601ec;
    public static final int ucrop_color_default_dimmed = 0x7f0601ed;
    public static final int ucrop_color_default_logo = 0x7f0601ee;
    public static final int ucrop_color_ebony_clay = 0x7f0601ef;
    public static final int ucrop_color_heather = 0x7f0601f0;
    public static final int ucrop_color_inactive_aspect_ratio = 0x7f0601f1;
    public static final int ucrop_color_inactive_controls_color = 0x7f0601f2;
    public static final int ucrop_color_progress_wheel_line = 0x7f0601f3;
    public static final int ucrop_color_statusbar = 0x7f0601f4;
    public static final int ucrop_color_toolbar = 0x7f0601f5;
    public static final int ucrop_color_toolbar_widget = 0x7f0601f6;
    public static final int ucrop_color_white = 0x7f0601f7;
    public static final int ucrop_color_widget = 0x7f0601f8;
    public static final int ucrop_color_widget_active = 0x7f0601f9;
    public static final int ucrop_color_widget_background = 0x7f0601fa;
    public static final int ucrop_color_widget_rotate_angle = 0x7f0601fb;
    public static final int ucrop_color_widget_rotate_mid_line = 0x7f0601fc;
    public static final int ucrop_color_widget_text = 0x7f0601fd;
    public static final int ucrop_scale_text_view_selector = 0x7f0601fe;
    /**
     * unclickable_button_text_color, set to 0x7f060200 in the static block, fills the slot between
     * this field and unclickbable_button_color_grey (0x7f060201), matching where its name sorts.
     */
    public static final int unclickable_button_color = 0x7f0601ff;
    public static final int unclickbable_button_color_grey = 0x7f060201;
    public static final int unenable_text_color = 0x7f060202;
    public static final int upsdk_black = 0x7f060203;
    public static final int upsdk_blue_text_007dff = 0x7f060204;
    public static final int upsdk_category_button_select_pressed = 0x7f060205;
    public static final int upsdk_white = 0x7f060206;
    /**
     * 0x7f060207 and 0x7f060208 are skipped after upsdk_white.
     */
    public static final int usercenterbg = 0x7f060209;
    public static final int v12_line_divider_color = 0x7f06020a;
    public static final int value_color_black = 0x7f06020b;
    /**
     * 0x7f06020c and 0x7f06020d are skipped after value_color_black.
     */
    public static final int violet_gradient_end_color = 0x7f06020e;
    public static final int violet_gradient_start_color = 0x7f06020f;
    public static final int webview_top_nav_bar_color = 0x7f060210;
    /**
     * white, set to 0x7f060211 in the static block, takes the slot just before this field. white1
     * in turn sorts before white_10 because 1 (0x31) is below the underscore (0x5F).
     */
    public static final int white1 = 0x7f060212;
    public static final int white_10 = 0x7f060213;
    public static final int white_button_with_orange_stroke_text_color = 0x7f060214;
    public static final int white_trans = 0x7f060215;
    public static final int white_trans_60 = 0x7f060216;
    /**
     * 0x7f060217 is skipped between white_trans_60 and this field.
     */
    public static final int white_trans_f5 = 0x7f060218;
    public static final int whitesmoke = 0x7f060219;
    public static final int whitesmoke_with_alpha = 0x7f06021a;
    public static final int widget_alert_dialog_msg_text = 0x7f06021b;
    /**
     * 0x7f06021c is the highest value here, so every value lies in 0x7f060000 to 0x7f06021c, a
     * span of 541 numbers, some of which have no field.
     */
    public static final int widget_dialog_item_bright_foreground_light = 0x7f06021c;

    /**
     * These four are blank finals rather than fields initialized inline, so they are not constant
     * variables. Their values are not folded into classes that read them, and they cannot serve as
     * switch case labels or annotation values. Reading one makes the JVM initialize ColorRes2
     * first. Each must be assigned exactly once in the static block, or compilation fails.
     */
    public static final int load_header_color;
    public static final int one_level_gray;
    public static final int unclickable_button_text_color;
    public static final int white;
    static {
        // 0x7f060200 lies between unclickable_button_color and unclickbable_button_color_grey, and
        // no other field uses it.
        unclickable_button_text_color = 0x7f060200;
        // Nothing checks that these numbers stay distinct from the listed ones; as written,
        // 0x7f06010b sits just below main_color at 0x7f06010c.
        load_header_color = 0x7f06010b;
        // 0x7f060211 lies between webview_top_nav_bar_color (0x7f060210) and white1 (0x7f060212).
        white = 0x7f060211;
        // 0x7f060171 lies between notification_material_background_media_default_color
        // (0x7f060170) and one_touch_clear_tick_success_bg_color (0x7f060172).
        one_level_gray = 0x7f060171;
    }
}
