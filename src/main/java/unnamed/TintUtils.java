package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints icons of the title bars.
 */
public final class TintUtils {

    private TintUtils() {
    }

    public static ColorStateList createColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /**
     * A mutable, tintable copy of the drawable; null stays null.
     */
    public static Drawable wrap(Drawable drawable) {
        return drawable == null ? null : DrawableCompat.wrap(drawable.mutate());
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        Drawable wrapped = wrap(drawable);
        if (wrapped != null) {
            DrawableCompat.setTintList(wrapped, createColorStateList(color));
        }
        return wrapped;
    }
}
