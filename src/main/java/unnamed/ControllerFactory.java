/*
 * Creates a non-null BooleanCallbacks from a Context and a BooleanCallbacks.BooleanCallback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ControllerFactory {
    @NonNull
    BooleanCallbacks create(@NonNull Context ctx, @NonNull BooleanCallbacks.BooleanCallback cb);
}
