/*
 * Bundles a memory cache, a bitmap pool and a decode format with a Handler bound to the main
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class ResourceLoader {
    public final MemoryCache memoryCache;
    public final BitmapPool listener;
    public final DecodeFormat executor;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread built this
     * object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResourceLoader(
            MemoryCache memoryCache,
            BitmapPool listener,
            DecodeFormat executor) {
        this.memoryCache = memoryCache;
        this.listener = listener;
        this.executor = executor;
    }

}
