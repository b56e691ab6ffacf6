/*
 * Reports success or failure, each handing the callback a non-null LifecycleListener owner.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;

public interface ResultListener {
    void onSuccess(@NonNull LifecycleListener owner);

    void onFailure(@NonNull LifecycleListener owner);
}
