/*
 * Glide loader that serves MediaStore image Uris as thumbnail InputStreams. The factory makes a
 * new loader on each build call, handles accepts Uris through MediaStoreUtil, and buildLoadData
 * yields a ThumbFetcher only for thumbnail-sized requests.
 */
package unnamed;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Loads content {@link Uri}s as {@link InputStream}s.
 */
public class ContentUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    /**
     * Keeps the application context instead of the caller's, so the loader does not hold on to an
     * Activity or other short-lived context.
     */
    public ContentUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * For accepted sizes the Uri is the key and ThumbFetcher.buildImageFetcher does the reading;
     * options are not consulted.
     */
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                               @NonNull Options options) {
        // When MediaStoreUtil.isThumbnailSize rejects the dimensions, no LoadData is built and null is
        // returned. Callers must handle null.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    /**
     * Factory for converting {@link Uri}s to {@link InputStream}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        /**
         * Stores the context as given; the loader narrows it to the application context.
         */
        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
