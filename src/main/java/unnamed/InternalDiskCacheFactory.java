/*
 * Builds a Glide disk LRU cache inside the app's internal cache directory. By default it uses a
 * subfolder named image_manager_disk_cache, capped at 262144000 bytes (250 MiB).
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import android.content.Context;

import java.io.File;

/**
 * A cache that stores data in the internal cache directory of the application.
 */
public final class InternalDiskCacheFactory extends DiskLruCacheFactory {
    public InternalDiskCacheFactory(Context context) {
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public InternalDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        // The directory is resolved when the cache asks for it. A null cache dir yields null, and
        // a null name uses the cache dir itself.
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
