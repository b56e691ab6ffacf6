/*
 * Glide model loader that turns MediaStore video Uris into thumbnail InputStreams. handles accepts
 * only MediaStore video Uris, and buildLoadData returns LoadData keyed by the Uri and backed by a
 * ThumbFetcher video fetcher. It does so only when the requested size counts as a thumbnail and
 * the options ask for the default frame; in every other case it returns null. The nested Factory
 * creates a new loader for each build call.
 */
package unnamed;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;
    public UriStreamLoader(Context context) {
        // Stores the application context, so the loader holds no reference to a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Both conditions must hold; for example, a thumbnail-sized request with an explicit frame
        // time gets null.
        if (MediaStoreUtil.isThumbnailSize(width, height) && hasDefaultFrame(options)) {
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    public final boolean hasDefaultFrame(Options options) {
        Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
        // An absent TARGET_FRAME option gives false; the null check also keeps the unboxing
        // comparison from throwing.
        return frameTimeMicros != null && frameTimeMicros == -1L;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    /** Factory for loading {@link InputStream}s from Uris. */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        /**
         * Kept as passed in; the loader it builds converts it to the application context.
         */
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
