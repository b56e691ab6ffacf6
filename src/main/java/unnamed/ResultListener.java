package unnamed;

import androidx.annotation.NonNull;

/**
 * Both callbacks receive the owner, and it is marked non-null.
 */
public interface ResultListener {
    void onSuccess(@NonNull LifecycleOwner2 owner);

    void onFailure(@NonNull LifecycleOwner2 owner);
}
