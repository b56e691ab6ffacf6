package unnamed;

import com.bumptech.glide.util.pool.StateVerifier;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  private static final String TAG = "FactoryPools";
  private static final int DEFAULT_POOL_SIZE = 20;
  /**
   * A stateless resetter shared by all element types.
   */
  public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
    public void reset(@NonNull Object object) {
    }
  };

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool,
                                                              @NonNull Factory<T> factory) {
    return createPool(pool, factory, FactoryPools.<T>noopResetter());
  }

  @NonNull
  public static <T> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool,
                                             @NonNull Factory<T> factory,
                                             @NonNull Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> Resetter<T> noopResetter() {
    // The unchecked cast cannot fail at use, because NOOP_RESETTER never touches its argument.
    return (Resetter<T>) NOOP_RESETTER;
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size,
                                                                          @NonNull Factory<T> factory) {
    // A SynchronizedPool, so acquire and release may be called from several threads.
    return createPool(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    return createListPool(DEFAULT_POOL_SIZE);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(int poolSize) {
    // Lists are cleared on release, so a reused list always starts empty.
    return createPool(new Pools.SynchronizedPool<List<T>>(poolSize),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * An interface that can be used to reset objects before returning them to a {@link Pools.Pool}.
   *
   * @param <T> The type of object that will be reset.
   */
  public interface Resetter<T> {
    /**
     * Reset the given object.
     *
     * @param object Resets the object before it is returned to the {@link Pools.Pool}.
     */
    void reset(@NonNull T object);
  }

  /**
   * An interface for making new objects to put in the {@link Pools.Pool} when the pool is empty.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {
    /**
     * Return a new instance of the object.
     */
    T create();
  }

  /**
   * An interface for pooled objects whose recycled state is tracked on acquire and release.
   */
  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  /**
   * Fills pool misses from the factory, flags Poolable objects as recycled or live, and resets
   * objects before they are pooled.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pools.Pool<T> pool;

    public FactoryPool(@NonNull Pools.Pool<T> pool,
                       @NonNull Factory<T> factory,
                       @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool returns null. A new object is made instead, so acquire returns null only if
      // the factory does.
      if (result == null) {
        result = factory.create();
        // The log message is built only when verbose logging for the tag is enabled.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Marked live before it is handed out, so state checks on a fresh or reused object pass.
      if (result instanceof FactoryPools.Poolable) {
        ((FactoryPools.Poolable) result).getStateVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The object is marked recycled and reset before it is offered to the pool. The reset
      // happens even when the pool is full.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      // False means the pool was full and the instance is dropped.
      return pool.release(instance);
    }
  }
}
