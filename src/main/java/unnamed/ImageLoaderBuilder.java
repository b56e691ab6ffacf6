/*
 * Collects optional image-loading components, and build fills every one left null with a default
 * before it constructs an ImageLoader from them. Order matters: memorySizer is created before the
 * pools and memory cache that read their sizes from it, and the executors, memory cache and disk
 * cache factory come before the engine that takes them. Defaults are stored back into the fields,
 * so a second build reuses the same engine, pools and caches.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImageLoaderBuilder {
    public Engine engine;
    public BitmapPool bitmapPool;
    public BitmapPool2 arrayPool;
    public CacheBase memoryCache;
    public Executors2 diskExecutor;
    public Executors2 sourceExecutor;
    public DiskCache.Factory diskCacheFactory;
    public MemorySizer memorySizer;
    public ConnectivityFactory connectivityFactory;
    @Nullable
    public RequestManagerFactory.ValueHolder requestListener;
    public Executors2 animationExecutor;
    public boolean isActiveResourceEnabled;
    @Nullable
    public List<RequestListener<Object>> defaultListeners;
    public final Map<Class<?>, TypeAdapter<?, ?>> typeAdapters = new ArrayMap<>();
    public int logLevel = 4;
    public OptionsFactory optionsFactory = new OptionsFactory();
    public boolean isLoggingEnabled;

    @NonNull
    public ImageLoader build(@NonNull Context context) {
        if (this.diskExecutor == null) {
            this.diskExecutor = Executors2.newDiskExecutor();
        }

        if (this.sourceExecutor == null) {
            this.sourceExecutor = Executors2.newSourceExecutor();
        }

        if (this.animationExecutor == null) {
            this.animationExecutor = Executors2.newAnimationExecutor();
        }

        if (this.memorySizer == null) {
            this.memorySizer = (new MemorySizer.Builder(context)).build();
        }

        if (this.connectivityFactory == null) {
            this.connectivityFactory = new DefaultConnectivityFactory();
        }

        // A bitmap pool size of 0 or below selects NoopMemoryCache instead of an LRU pool.
        if (this.bitmapPool == null) {
            int size = this.memorySizer.getBitmapPoolSize();
            if (size > 0) {
                this.bitmapPool = new LruBitmapPool(size);
            } else {
                this.bitmapPool = new NoopMemoryCache();
            }
        }

        if (this.arrayPool == null) {
            this.arrayPool = new LruArrayPool(this.memorySizer.getArrayPoolSize());
        }

        if (this.memoryCache == null) {
            this.memoryCache = new LruDiskCache(this.memorySizer.getMemoryCacheSize());
        }

        if (this.diskCacheFactory == null) {
            this.diskCacheFactory = new DefaultDiskCacheFactory(context);
        }

        if (this.engine == null) {
            // When no engine is set, it also gets a fresh unlimited executor from Executors2.
            this.engine = new Engine(this.memoryCache, this.diskCacheFactory, this.sourceExecutor, this.diskExecutor, Executors2.newUnlimitedExecutor(), this.animationExecutor, this.isActiveResourceEnabled);
        }

        List<RequestListener<Object>> unmodifiableDefaultRequestListener;
        // Unset listeners become an empty list. A supplied list is wrapped as an unmodifiable
        // view, so later changes to the caller's list still show through, and a second build wraps
        // the wrapper again.
        if (this.defaultListeners == null) {
            unmodifiableDefaultRequestListener = Collections.emptyList();
            this.defaultListeners = unmodifiableDefaultRequestListener;
        } else {
            unmodifiableDefaultRequestListener = this.defaultListeners;
            this.defaultListeners = Collections.unmodifiableList(unmodifiableDefaultRequestListener);
        }

        // requestListener may be null, and it is handed to RequestManagerFactory as it is.
        RequestManagerFactory requestManagerFactory = new RequestManagerFactory(this.requestListener);
        return new ImageLoader(context, this.engine, this.memoryCache, this.bitmapPool, this.arrayPool, requestManagerFactory, this.connectivityFactory, this.logLevel, this.optionsFactory.build(), this.typeAdapters, this.defaultListeners, this.isLoggingEnabled);
    }

    public void setRequestListener(@Nullable RequestManagerFactory.ValueHolder requestListener) {
        this.requestListener = requestListener;
    }
}
