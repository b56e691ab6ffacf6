package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ModelLoader} for translating {@link File}s into data that can be used with
 * resource loaders.
 *
 * @param <Data> The type of data that can be obtained from a {@link
 *               DataFetcher}.
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
  private static final String TAG = "FileLoader";

  public final FileOpener<Data> factory;

  /**
   * An interface for opening and closing a specific resource type.
   *
   * @param <Data> The type of data that can be used to load the resource.
   */
  public interface FileOpener<Data> {
    /**
     * Returns the {@link Class} of the data type that will be returned from {@link
     * #open(File)}.
     */
    Class<Data> getDataClass();

    /**
     * Opens the data for a specific resource.
     *
     * @param file The file of the resource.
     */
    Data open(File file) throws FileNotFoundException;

    /**
     * Closes the data type that was opened.
     *
     * @param data The data to close.
     */
    void close(Data data) throws IOException;
  }

  public FileLoader(FileOpener<Data> factory) {
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull File model, int width, int height,
      @NonNull Options options) {
    // The cache key is the File alone. The same path shares cached results whatever the width,
    // height or options.
    return new LoadData<>(new ObjectKey(model), new FileDataFetcher<>(model, factory));
  }

  @Override
  public boolean handles(@NonNull File model) {
    // Accepts every File. Existence is only checked when data loads, and a missing file ends in
    // onLoadFailed.
    return true;
  }

  /**
   * Factory for loading {@link InputStream}s from {@link File}s.
   */
  public static class FileInputStreamFactory extends FileLoaderFactory<InputStream> {
    public FileInputStreamFactory() {
      super(new FileOpener<InputStream>() {
        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }

        @Override
        public InputStream open(File file) throws FileNotFoundException {
          return new FileInputStream(file);
        }

        @Override
        public void close(InputStream inputStream) throws IOException {
          inputStream.close();
        }
      });
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from {@link File}s.
   */
  public static class FileDescriptorFactory
      extends FileLoaderFactory<ParcelFileDescriptor> {
    public FileDescriptorFactory() {
      super(new FileOpener<ParcelFileDescriptor>() {
        @Override
        public Class<ParcelFileDescriptor> getDataClass() {
          return ParcelFileDescriptor.class;
        }

        @Override
        public ParcelFileDescriptor open(File file) throws FileNotFoundException {
          // Read-only. Throws FileNotFoundException if the file cannot be opened.
          return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
          parcelFileDescriptor.close();
        }
      });
    }
  }

  public static final class FileDataFetcher<Data> implements DataFetcher<Data> {
    public final File file;
    public final FileOpener<Data> opener;
    /**
     * Keeps the opened resource so cleanup() can close it. It stays null until an open succeeds.
     */
    public Data data;

    public FileDataFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void loadData(@NonNull Priority priority,
        @NonNull DataCallback<? super Data> callback) {
      try {
        // Only FileNotFoundException is caught, because that is all open() declares. Runtime
        // errors from the opener reach the caller.
        data = opener.open(file);
        callback.onDataReady(data);
      } catch (FileNotFoundException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Failed to open file", e);
        }
        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {
      // After a failed open, data is still null and cleanup does nothing.
      if (data != null) {
        try {
          // Close errors are swallowed, so cleanup never throws.
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    /**
     * The open in loadData finishes synchronously, so there is nothing to cancel.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  /**
   * Base factory for loading data from {@link File}s.
   *
   * @param <Data> The type of data that will be loaded from the {@link File}.
   */
  public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    public final FileOpener<Data> factory;

    public FileLoaderFactory(FileOpener<Data> factory) {
      this.factory = factory;
    }

    @NonNull
    @Override
    public final ModelLoader<File, Data> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      // Each build returns a new loader that shares the same opener.
      return new FileLoader<>(factory);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }
}
