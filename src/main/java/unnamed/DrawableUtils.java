package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Tints the icons of the web pages' title bars.
 */
public final class DrawableUtils {

    public static final DrawableUtils instance = new DrawableUtils();

    private DrawableUtils() {
    }

    /** A mutable copy of the drawable tinted with the color (so other users of it keep theirs); null stays null. */
    public Drawable tintMutable(int color, Drawable drawable) {
        return TintUtils.tintDrawable(null, drawable, color);
    }
}
