package unnamed;

/**
 * Exposes R.attr ids (a widget default-style attr) again as constants of this class.
 */
public final class AttrRes {

    public static final int ImportRoundProgressStyle = R.attr.ImportRoundProgressStyle;
}
