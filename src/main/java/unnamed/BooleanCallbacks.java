package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

public interface BooleanCallbacks extends LifecycleListener {

    /**
     * Delivers one boolean result. The outer interface adds nothing to LifecycleListener.
     */
    public interface BooleanCallback {
        public void onResult(boolean isCanHandle);
    }

}
