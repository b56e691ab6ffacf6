/*
 * A Glide resource encoder that also reports which EncodeStrategy to use for a given set of
 * Options.
 */
package unnamed;

import com.bumptech.glide.load.EncodeStrategy;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

public interface ResultTransformer<T> extends ResourceEncoder<Resource<T>> {

    @NonNull
    EncodeStrategy transform(@NonNull Options options);
}
