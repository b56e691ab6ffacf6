/*
 * Glide memory cache built on an LRU cache whose capacity is counted in resource bytes. Each entry
 * weighs its Resource's own getSize, trim callbacks clear or halve the cache, and evicted non-null
 * resources are passed to the registered removal listener.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemorySizeCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    public MemoryCache.ResourceRemovedListener listener;

    public MemorySizeCache(long size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Background level and above empties the cache; UI-hidden or running-critical trims to
        // half the max size, e.g. 20 MB down to 10 MB; lower levels change nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSize(@Nullable Resource<?> item) {
        // A null item falls back to LruCache's default weight.
        if (item == null) {
            return super.getSize(null);
        } else {
            return item.getSize();
        }
    }

    @Override
    public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
        // Evictions that happen before a listener is set go unreported.
        if (listener != null && item != null) {
            listener.onResourceRemoved(item);
        }
    }
}
