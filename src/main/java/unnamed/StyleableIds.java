package unnamed;

/**
 * Exposes R.styleable ids again as constants of this class.
 */
public final class StyleableIds {

    public static final int[] AutoScaleTextView = R.styleable.AutoScaleTextView;
    public static final int AutoScaleTextView_minTextSize = R.styleable.AutoScaleTextView_minTextSize;
}
