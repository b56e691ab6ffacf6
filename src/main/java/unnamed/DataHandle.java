/*
 * Loads a non-null T, possibly throwing IOException, with cleanup to release it; Factory names the
 * data class it accepts and wraps given data in a handle.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface DataHandle<T> {

    @NonNull
    T loadData() throws IOException;

    void cleanup();

    interface Factory<T> {
        @NonNull
        Class<T> getDataClass();

        @NonNull
        DataHandle<T> build(@NonNull final T data);
    }
}
