package unnamed;

/**
 * Exposes R.drawable ids again as constants of this class.
 */
public final class DrawableRes2 {

    public static final int icon_triangle_down_gray_v12 = R.drawable.icon_triangle_down_gray_v12;
}
