package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.target.Target;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.concurrent.locks.Lock;

/**
 * Turns a drawable into a bitmap resource so a bitmap transformation can run on it: a
 * BitmapDrawable gives its own bitmap (never recycled by the resource), any other still drawable
 * is drawn into a pooled bitmap, and an animated one gives null.
 */
public final class DrawableConverter {
    private DrawableConverter() {}

    @Nullable
    public static Resource<Bitmap> toBitmapResource(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        drawable = drawable.getCurrent();
        Bitmap result = null;
        boolean isRecyclable = false;
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } else if (!(drawable instanceof Animatable)) {
            result = drawToBitmap(bitmapPool, drawable, width, height);
            isRecyclable = true;
        }
        // The drawable's own bitmap still belongs to the drawable, so releasing it must not
        // recycle it.
        BitmapPool toUse = isRecyclable ? bitmapPool : new BitmapPoolAdapter() {
            @Override
            public void put(Bitmap bitmap) {
                // Do nothing.
            }
        };
        return BitmapResource.obtain(result, toUse);
    }

    @Nullable
    private static Bitmap drawToBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // Without an intrinsic size the requested size is used; an original size request has
        // none to give.
        if (width == Target.SIZE_ORIGINAL && drawable.getIntrinsicWidth() <= 0
                || height == Target.SIZE_ORIGINAL && drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        int targetWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int targetHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Lock lock = TransformationUtils.getBitmapDrawableLock();
        lock.lock();
        Bitmap result = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, targetWidth, targetHeight);
            drawable.draw(canvas);
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        return result;
    }
}
