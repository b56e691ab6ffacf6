package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawables made ready for tinting.
 */
public final class DrawableHelper {

    private DrawableHelper() {
    }

    /**
     * A mutable copy that takes the view's tint, so tinting it leaves other users of the same
     * drawable alone; null stays null.
     */
    public static Drawable wrap(Drawable drawable) {
        return drawable == null ? null : DrawableCompat.wrap(drawable.mutate());
    }
}
