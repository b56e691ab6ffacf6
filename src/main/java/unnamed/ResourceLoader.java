package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ResourceLoader {
    public final CacheBase memoryCache;
    public final BitmapPool listener;
    public final DecodeFormat executor;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResourceLoader(
            CacheBase memoryCache,
            BitmapPool listener,
            DecodeFormat executor) {
        this.memoryCache = memoryCache;
        this.listener = listener;
        this.executor = executor;
    }

}
