package unnamed;

import androidx.annotation.NonNull;

/**
 * Encodes a Resource<T>. transform returns the EncodeResult for the given options, never null.
 */
public interface ResultTransformer<T> extends ResourceEncoder<Resource<T>> {

    @NonNull
    EncodeResult transform(@NonNull Options options);
}
