package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Glide's lifecycle listener (onStart, onStop, onDestroy) under the name its callers use.
 */
public interface LifecycleOwner2 extends LifecycleListener {
}
