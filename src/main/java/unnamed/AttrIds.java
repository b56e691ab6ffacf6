package unnamed;

/**
 * Exposes R.attr ids again as constants of this class.
 */
public final class AttrIds {

    public static final int autoScaleTextViewStyle = R.attr.autoScaleTextViewStyle;
}
