package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

/**
 * A loaded resource as the engine holds it: the wrapped resource, whether it may go back into
 * the memory cache, and the key and listener it reports its release to.
 */
public class EngineResource<Z> {
    public final Resource<Z> resource;
    public final boolean isMemoryCacheable;
    public final boolean isRecyclable;
    public Key key;
    public ResourceListener listener;

    /** Told when a resource is no longer used, so it can move from active use to the cache. */
    public interface ResourceListener {
        void onResourceReleased(Key key, EngineResource<?> resource);
    }

    public EngineResource(@NonNull Resource<Z> toWrap, boolean isMemoryCacheable, boolean isRecyclable) {
        this.resource = Preconditions.checkNotNull(toWrap);
        this.isMemoryCacheable = isMemoryCacheable;
        this.isRecyclable = isRecyclable;
    }

    public synchronized void setResourceListener(Key key, ResourceListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public boolean isMemoryCacheable() {
        return isMemoryCacheable;
    }

    public Resource<Z> getResource() {
        return resource;
    }
}
