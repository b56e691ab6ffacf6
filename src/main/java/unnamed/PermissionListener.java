package unnamed;

import androidx.annotation.NonNull;

/**
 * The outcome of a permission request: the names granted, or the names still denied.
 */
public interface PermissionListener {

    void onGranted(@NonNull String[] permissions);

    void onDenied(@NonNull String[] permissions);
}
