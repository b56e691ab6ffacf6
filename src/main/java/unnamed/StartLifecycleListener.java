package unnamed;

import androidx.annotation.NonNull;

public class StartLifecycleListener implements ResultListener {
    @Override
    public void onSuccess(@NonNull LifecycleOwner2 lifecycleOwner) {
    }

    @Override
    public void onFailure(@NonNull LifecycleOwner2 lifecycleOwner) {
        // Only failure calls onStart on the owner. Success changes nothing.
        lifecycleOwner.onStart();
    }
}
