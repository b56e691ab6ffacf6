package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An interface for transcoding from one type of resource to another type of resource.
 *
 * @param <Z> The type of the loaded resource.
 * @param <R> The type of the resource that will be provided if transcoding succeeds.
 */
public interface ResourceTranscoder<Z, R>  {

  /**
   * Convert the given loaded resource into a new resource.
   *
   * @param toTranscode The loaded resource to transcode.
   * @return A new resource if transcoding was successful, or null if not.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
