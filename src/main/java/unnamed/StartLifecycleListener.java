/*
 * Calls onStart on the given lifecycle listener only when the result is a failure; a success does
 * nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;

public class StartLifecycleListener implements ResultListener {
    @Override
    public void onSuccess(@NonNull LifecycleListener lifecycleOwner) {
    }

    @Override
    public void onFailure(@NonNull LifecycleListener lifecycleOwner) {
        lifecycleOwner.onStart();
    }
}
