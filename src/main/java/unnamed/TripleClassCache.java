/*
 * Maps a triple of classes to a list of classes under a lock on the map. lookup borrows one
 * reusable key from an AtomicReference, so repeated lookups do not allocate a new key each time.
 * store always inserts a fresh key.
 */
package unnamed;

import com.bumptech.glide.util.MultiClassKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by a triple of classes, reusing a single key instance for lookups.
 */
public class TripleClassCache {
    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    @Nullable
    public List<Class<?>> lookup(
            @NonNull Class<?> dataClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
        // getAndSet(null) hands the key to one thread at a time; a concurrent lookup that finds
        // null builds its own key rather than mutating the borrowed one.
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        final List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is given back for the next lookup. If two lookups overlap, one of their keys
        // simply replaces the other.
        cachedKey.set(key);

        return result;
    }

    public void store(
            @NonNull Class<?> dataClass,
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> transcodeClass,
            @NonNull List<Class<?>> decoderClasses) {
        synchronized (cache) {
            // A new key is made here because the map keeps a reference to it; storing the reusable
            // lookup key would let a later set() change a key already in the map.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decoderClasses);
        }
    }
}
