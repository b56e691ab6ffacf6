/*
 * Scales bitmaps to fit within the requested size using Glide's center-inside helper. It
 * identifies itself to the disk cache by a fixed byte string. Every instance equals every other
 * and shares one hash code, so Glide treats them all as the same transformation when keying cached
 * results.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Bitmap transformation that delegates to the center-inside scaling.
 */
public class CenterInsideTransformation extends BitmapTransformation {

    /**
     * Written into the cache key digest so results of this transformation are stored apart from
     * results of other transformations.
     */
    public static final byte[] ID_BYTES =
            ("com.bumptech.glide.load.resource.bitmap" + ".CenterInside").getBytes(CHARSET);


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        // Fixed value, consistent with equals treating all instances as equal.
        return -670243078;
    }
}
