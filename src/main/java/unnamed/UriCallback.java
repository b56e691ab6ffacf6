/*
 * Callback reporting either a non-null failure or a selected non-null Uri with four ints.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface UriCallback {
    void onFailure(@NonNull Throwable th);

    void onUriSelected(@NonNull Uri uri, int i, int i2, int i3, int i4);
}
