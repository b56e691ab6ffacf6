package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A {@link ResourceDecoder} that wraps a {@link File} unchanged in a resource.
 */
public class FileModelLoader implements ResourceDecoder<File, File> {

  @Override
  public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
    return new FileResource(file);
  }

  @Override
  public boolean handles(@NonNull File file, @NonNull Options options) {
    // Accepts every file. decode wraps it without reading it or checking that it exists.
    return true;
  }
}
