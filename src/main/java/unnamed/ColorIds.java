package unnamed;

import com.cymevik.aRepayment.R;

/**
 * Color resource ids the account screens set in code.
 */
public final class ColorIds {
    public static final int item_first_color = R.color.item_first_color;
    public static final int text_color = R.color.text_color;
    public static final int white = R.color.white;
}
