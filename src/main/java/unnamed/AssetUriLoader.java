package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Loads assets from {@link Uri}s using a {@link AssetManager}.
 *
 * @param <Data> The type of data that will be loaded for the {@link Uri}.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    // Length of "file:///android_asset/"
    public static final int ASSET_PREFIX_LENGTH = 22;

    /**
     * Passed unchanged to every opener call; the loader never opens assets itself.
     */
    public final AssetManager assetManager;
    /**
     * Decides which kind of DataFetcher is produced; each factory below supplies itself here.
     */
    public final Opener<Data> opener;

    /**
     * Opens the data of an asset file.
     */
    public interface Opener<Data> {
        DataFetcher<Data> open(AssetManager assetManager, String assetPath);
    }

    public AssetUriLoader(AssetManager assetManager, Opener<Data> opener) {
        this.assetManager = assetManager;
        this.opener = opener;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
                                        @NonNull Options options) {
        String assetPath = model.toString().substring(ASSET_PREFIX_LENGTH);
        return new LoadData<>(new ObjectKey(model), opener.open(assetManager, assetPath));
    }

    /**
     * Accepts file-scheme Uris whose first path segment is android_asset; the isEmpty check keeps
     * get(0) from failing on a file Uri that has no path segments.
     */
    @Override
    public boolean handles(@NonNull Uri uri) {
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    /**
     * Factory for loading {@link InputStream}s from Uris for assets.
     */
    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            Opener<InputStream> {
        public final AssetManager assetManager;

        public StreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        /**
         * Ignores the field and uses the AssetManager the loader passes in, which is the one build
         * handed to that loader.
         */
        @Override
        public DataFetcher<InputStream> open(AssetManager assetManager,
                                              String assetPath) {
            return new AssetStreamLoader(assetManager, assetPath);
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Uris for assets.
     */
    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<Uri,
            ParcelFileDescriptor>,
            Opener<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public ParcelFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> open(AssetManager assetManager,
                                                       String assetPath) {
            return new AssetPfdFetcher(assetManager, assetPath);
        }

        @Override
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
