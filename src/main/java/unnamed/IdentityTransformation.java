/*
 * Transcoder that returns its input resource unchanged, with one shared instance serving every
 * type.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {

   public final static IdentityTransformation<?> INSTANCE = new IdentityTransformation<Object>();

    /**
     * The unchecked cast cannot fail later, since transcode only returns the object it received.
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
          return (ResourceTranscoder<Z, Z>) INSTANCE;
    }
    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }

}
