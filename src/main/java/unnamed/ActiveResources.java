/*
 * Tracks engine resources in use by key, each held through a weak reference registered on one
 * shared reference queue. activate, deactivate and getResource change the map under the instance
 * lock. A monitor task started in the constructor blocks on the queue and passes each collected
 * reference to cleanupActiveReference. That method drops the entry and, when the wrapped resource
 * was retained, rewraps it and reports it released to the listener.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the resources that are currently in use, each held through a {@link WeakReference} to its
 * {@link EngineResource}. A background thread waits for references cleared by the garbage
 * collector, removes their entries and, when the resource was cacheable, hands the wrapped resource
 * back to the resource listener.
 */
public final class ActiveResources {
  public final boolean isCacheable;
  @VisibleForTesting public final Map<Key, ResourceWeakReference> activeResources = new HashMap<>();
  public final ReferenceQueue<EngineResource<?>> resourceQueue = new ReferenceQueue<>();
  public final Executor executor;
  public EngineResource.ResourceListener resourceListener;

  public volatile boolean isShutdown;


  public ActiveResources(boolean isActiveResourceRetentionAllowed) {
    this(
        isActiveResourceRetentionAllowed,
        Executors.newSingleThreadExecutor(new ActiveResourcesThreadFactory()));
  }

  @VisibleForTesting
  public ActiveResources(boolean isCacheable, Executor monitorExecutor) {
    this.isCacheable = isCacheable;
    this.executor = monitorExecutor;
    // The monitor loop starts here and occupies the executor's thread until isShutdown is set.
    monitorExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            cleanReferenceQueue();
          }
        });
  }

  public void setResourceListener(EngineResource.ResourceListener listener) {
    // Locks the listener before this, the same order cleanupActiveReference uses, so the two paths
    // never acquire these locks in reverse order.
    synchronized (listener) {
      synchronized (this) {
        this.resourceListener = listener;
      }
    }
  }

  public synchronized void activate(Key key, EngineResource<?> resource) {
    ResourceWeakReference toPut =
        new ResourceWeakReference(key, resource, resourceQueue, isCacheable);

    // Replacing a key's entry releases the old reference, and clear() keeps it off the queue, so
    // its later collection cannot remove the newer entry under the same key.
    ResourceWeakReference removed = activeResources.put(key, toPut);
    if (removed != null) {
      removed.releaseReference();
    }
  }

  public synchronized void deactivate(Key key) {
    ResourceWeakReference removed = activeResources.remove(key);
    if (removed != null) {
      removed.releaseReference();
    }
  }

  @Nullable
  public synchronized EngineResource<?> getResource(Key key) {
    ResourceWeakReference activeRef = activeResources.get(key);
    if (activeRef == null) {
      return null;
    }

    EngineResource<?> active = activeRef.get();
    // A cleared referent means the resource was collected, so the stale entry is removed here
    // rather than waiting for the queue.
    if (active == null) {
      // 如果 Resource 被GC回收了 说明外部不存在对他的强引用
      cleanupActiveReference(activeRef);
    }
    return active;
  }

  /**
   * 处理已经回收的 Resource
   * @param ref Resource 弱引用
   */
  public void cleanupActiveReference(@NonNull ResourceWeakReference ref) {
    // Synchronizing on a null listener throws, so setResourceListener must run before any cleanup.
    synchronized (resourceListener) {
      synchronized (this) {
        activeResources.remove(ref.key);

        // 判断Resource被回收前得到可缓存类型 是否可缓存
        if (!ref.isCacheable || ref.resource == null) {
          return;
        }

        // 将资源包装进新的引用类中
        EngineResource<?> newResource =
            new EngineResource<>(ref.resource, true /*isMemoryCacheable*/, false /*isRecyclable*/);

        newResource.setResourceListener(ref.key, resourceListener);
        resourceListener.onResourceReleased(ref.key, newResource);
      }
    }
  }

  public void cleanReferenceQueue() {
    while (!isShutdown) {
      try {
        // Blocks until the garbage collector enqueues a cleared reference.
        ResourceWeakReference ref = (ResourceWeakReference) resourceQueue.remove();
        cleanupActiveReference(ref);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** 静态内部类 继承弱引用 弱引用到 Resource 对象 */
  @VisibleForTesting
  public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
    // 指定的key
    public final Key key;
    // Resource是否可缓存
    public final boolean isCacheable;

    @Nullable public Resource<?> resource;

    public ResourceWeakReference(
        @NonNull Key key,
        @NonNull EngineResource<?> referent,
        @NonNull ReferenceQueue<? super EngineResource<?>> queue,
        boolean isCacheable) {
      super(referent, queue);
      this.key = Preconditions.checkNotNull(key);
      // 当资源可缓存且允许保留时持有被包装的资源
      this.resource =
          referent.isMemoryCacheable() && isCacheable ? Preconditions.checkNotNull(referent.getResource()) : null;
      this.isCacheable = referent.isMemoryCacheable();
    }

    public void releaseReference() {
      resource = null;
      clear();
    }
  }
}
