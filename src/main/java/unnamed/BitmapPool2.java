/*
 * Declares a bitmap pool keyed by width, height and config, with size lookup, insertion, nullable
 * retrieval and nullable removal of the last entry.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapPool2 {

    String keyFor(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    void put(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    String getKey(Bitmap bitmap);

    @Nullable
    Bitmap removeLast();
}
