/*
 * Memoizes results keyed by a model plus two ints, on top of an LruCache bounded by the given
 * size. Keys come from a pool shared by every instance. get borrows a key just for the lookup and
 * returns it to the pool at once. put hands a fresh key to the cache, which puts it back in the
 * pool only when that entry is evicted.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

//按模型和宽高缓存结果
public class ModelCache<A, B> {

    public final LruCache<CacheKey<A>, B> cache;

    public ModelCache(long size) {
        this.cache = new LruCache<CacheKey<A>, B>(size) {
            @Override
            public void onItemEvicted(@NonNull CacheKey<A> key, @Nullable B item) {
                //回收被移除的键
                key.recycle();
            }
        };
    }

    @Nullable
    public B get(A model, int x, int y) {
        // The borrowed key only has to equal a stored key by value, so it never needs to stay in
        // the cache.
        CacheKey<A> key = CacheKey.obtain(model, x, y);
        B result = cache.get(key);
        /**
         * 立即回收缓存键，因为不需要额外保留它
         */
        key.recycle();
        return result;
    }

    public void put(A model, int x, int y, B result) {
        cache.put(CacheKey.obtain(model, x, y), result);
    }

    @VisibleForTesting
    public static final class CacheKey<A> {
        /**
         * Static, so one pool serves all ModelCache instances and key types; every poll and offer
         * locks the queue itself.
         */
        public static final Queue<CacheKey<?>> pool = Util.createQueue(0);
        public int height;
        public int width;
        public A model;

        public static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> key;
            synchronized (pool) {
                key = (CacheKey<A>) pool.poll();
            }
            if (key == null) {
                key = new CacheKey<A>();
            }
            // init overwrites all three fields, so a recycled key never keeps old values.
            key.init(model, width, height);
            return key;
        }

        public final void init(A model, int x, int y) {
            this.model = model;
            this.width = x;
            this.height = y;
        }

        public void recycle() {
            synchronized (pool) {
                pool.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // model must be non-null here and in hashCode, or a NullPointerException results.
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With height 2, width 3 and a model hash of 5: 31 * (31 * 2 + 3) + 5 = 2020.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
