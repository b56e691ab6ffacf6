/*
 * Holds int constants that name animation resources, one per field, so code can refer to them by
 * name; the class has nothing but these values.
 */
package unnamed;

public final class AnimationIds {
  /**
   * Literal fields are compile-time constants, so Java copies their numbers into any class that
   * reads them. A changed value here reaches those classes only after they are recompiled.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * Unlike the literal entries, this one takes its value from R.anim, so it follows whatever that
   * generated class holds.
   */
  public static final int activity_keep_status = R.anim.activity_keep_status;
  public static final int alert_dialog_slide_up_fade_in = 2130771981;
  public static final int alert_dialog_slide_up_fade_out = 2130771982;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771983;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771984;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771985;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771986;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771987;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771988;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771989;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771990;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771991;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771992;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771993;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771994;
  public static final int design_bottom_sheet_slide_in = 2130771995;
  public static final int design_bottom_sheet_slide_out = 2130771996;
  public static final int design_snackbar_in = 2130771997;
  public static final int design_snackbar_out = 2130771998;
  public static final int dialog_in = 2130771999;
  public static final int dialog_out = 2130772000;
  public static final int fade_scale_enter = 2130772001;
  public static final int fade_scale_exit = 2130772002;
  public static final int float_ball_in_from_left = 2130772003;
  public static final int float_ball_out_to_left = 2130772004;
  public static final int fragment_fast_out_extra_slow_in = 2130772005;
  public static final int in_from_left = 2130772006;
  public static final int in_from_right = 2130772007;
  public static final int kn_activity_close_enter = 2130772008;
  public static final int kn_activity_close_exit = 2130772009;
  public static final int kn_activity_open_enter = 2130772010;
  public static final int kn_activity_open_exit = 2130772011;
  /**
   * The values rise in declaration order but skip numbers here and further down, so a field's
   * position in the list does not give its value.
   */
  public static final int mtrl_bottom_sheet_slide_in = 2130772021;
  public static final int mtrl_bottom_sheet_slide_out = 2130772022;
  public static final int mtrl_card_lowers_interpolator = 2130772023;
  public static final int out_to_left = 2130772028;
  public static final int out_to_right = 2130772029;
  public static final int push_bottom_in = 2130772031;
  public static final int reverse_anim = 2130772032;
  public static final int rotating = 2130772035;
  public static final int slide_bottom_out = 2130772036;
  public static final int slide_down_out = 2130772037;
  /**
   * Read from R.anim like the next field, instead of being a fixed number.
   */
  public static final int slide_exit_from_top = R.anim.slide_exit_from_top;
  public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
  public static final int slide_up_in = 2130772043;
  public static final int sui_ui_top_center_popup_window_hide = 2130772044;
  public static final int sui_ui_top_center_popup_window_show = 2130772045;
  public static final int sui_ui_top_right_popup_window_hide = 2130772046;
  public static final int sui_ui_top_right_popup_window_show = 2130772047;
  public static final int ucrop_loader_circle_path = 2130772048;
  public static final int ucrop_loader_circle_scale = 2130772049;
}
