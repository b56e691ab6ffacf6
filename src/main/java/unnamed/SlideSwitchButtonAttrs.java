/*
 * Positions of each SlideSwitchButton attribute within the SlideSwitchButton styleable array,
 * numbered 0 to 13 in name order. A value read at one of these positions belongs to the named
 * attribute, so the index constants and the array's order must stay in step.
 */
package unnamed;

public final class SlideSwitchButtonAttrs {
   public static final int SlideSwitchButton_switch_border_color=0;
   public static final int SlideSwitchButton_switch_border_width=1;
   public static final int SlideSwitchButton_switch_friction=2;
   public static final int SlideSwitchButton_switch_off_color=3;
   public static final int SlideSwitchButton_switch_off_text=4;
   public static final int SlideSwitchButton_switch_off_text_color=5;
   public static final int SlideSwitchButton_switch_on_color=6;
   public static final int SlideSwitchButton_switch_on_text=7;
   public static final int SlideSwitchButton_switch_on_text_color=8;
   public static final int SlideSwitchButton_switch_spot_color=9;
   public static final int SlideSwitchButton_switch_tension=10;
   public static final int SlideSwitchButton_switch_text_auto_width=11;
   public static final int SlideSwitchButton_switch_text_enable=12;
   public static final int SlideSwitchButton_switch_text_size=13;
   public static final int[] SlideSwitchButton = R.styleable.SlideSwitchButton;
}
