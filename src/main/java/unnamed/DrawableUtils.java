package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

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

    /** A rectangle filled with the color at the alpha (0-255), its corners rounded by the radius in px. */
    public Drawable createRoundedShape(int alpha, int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setAlpha(alpha);
        return drawable;
    }
}
