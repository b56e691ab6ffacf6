/*
 * Decoder that takes every Drawable: b returns true whatever it is given, and a passes the
 * drawable to ym1.c without using width, height or options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Passes the drawable through unchanged.
public class DrawableResourceDecoder implements tf2<Drawable, Drawable> {
    @Override
    @Nullable
    public nf2<Drawable> a(@NonNull Drawable drawable, int width, int height, @NonNull tv1 options) {
        return ym1.c(drawable);
    }

    @Override
    public boolean b(@NonNull Drawable drawable, @NonNull tv1 options) {
        return true;
    }
}
