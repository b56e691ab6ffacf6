package unnamed;

import android.content.Context;

/**
 * Simple class that implements straight up cache functionality for {@link ContextTask}s
 *
 * @param <T> The cached type
 */
public abstract class ContextCache<T> implements ContextTask<T> {

    /**
     * The fallback task used when nothing is cached: may be null
     */
    public final ContextTask<T> fallback;

    public ContextCache(ContextTask<T> fallback) {
        this.fallback = fallback;
    }

    /**
     * Synchronized, so concurrent calls on one instance load, create and store only once. The
     * fallback task takes precedence over the loader.
     */
    @Override
    public final synchronized T create(Context context, ContextLoader<T> loader) throws Exception {
        T t = load(context);
        if (t == null) {
            if (fallback != null) {
                t = fallback.create(context, loader);
            } else {
                t = loader.load(context);
            }

            // A null result from the fallback or the loader makes store throw
            // NullPointerException, so create never returns null.
            store(context, t);
        }

        return t;
    }

    /**
     * Store the object into the cache
     *
     * @param t The non-null object to cache
     */
    public final void store(Context context, final T t) {
        // The null check is kept here, so every onStore implementation receives a non-null value.
        if (t == null) {
            throw new NullPointerException("Cannot cache a null object");
        }
        onStore(context, t);
    }

    /**
     * The implementation for storing your instance
     *
     * @param t The non-null object to cache
     */
    public abstract void onStore(Context context, final T t);

    /**
     * Load the object from the implementation source
     *
     * @return The cached object or null
     */
    public abstract T load(Context context);
}
