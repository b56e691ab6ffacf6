package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A {@link ResourceDecoder} that wraps a {@link File} unchanged in a resource.
 */
public class FileModelLoader implements ResourceDecoder<File, File> {

  @Override
  public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
    return new FileDataFetcher(file);
  }

  @Override
  public boolean handles(@NonNull File file, @NonNull Options options) {
    // Accepts every file. decode wraps it without reading it or checking that it exists.
    return true;
  }
}
