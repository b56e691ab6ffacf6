package unnamed;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * An interface for writing data to some persistent data store (i.e. a local File
 * cache).
 *
 * @param <T> The type of the data to write.
 */
public interface ResourceEncoder<T> {
  /**
   * Writes the given data to the given File and returns True if the write completed
   * successfully.
   *
   * @param data   The data to write.
   * @param file   The File to write the data to.
   * @param options The set of options to apply when encoding.
   */
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
