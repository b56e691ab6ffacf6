/*
 * Loads one asset as data of type T for an image-loading pipeline. loadData opens the asset
 * through the subclass's openData and hands either the result or the IOException to the callback.
 * cleanup later closes that result through closeData. The fetched value is kept in cachedData
 * between those two calls, so cleanup does nothing when the open failed.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Loads data from an asset path.
 * @param <T> The type of data opened from the asset.
 */
public abstract class AssetLoader<T> implements DataFetcher<T> {
    public final AssetManager assetManager;
    public final String assetPath;
    /**
     * Set only after openData succeeds; cleanup reads it to decide whether there is anything to
     * close.
     */
    public T cachedData;

    public AssetLoader(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super T> callback) {
        T result;
        try {
            result = openData(assetManager, assetPath);
        } catch (IOException e) {
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
            return;
        }

        // Stored before onDataReady so the value is already recorded for cleanup.
        cachedData = result;
        callback.onDataReady(result);
    }

    @Override
    public void cleanup() {
        if (cachedData == null) {
            return;
        }
        try {
            closeData(cachedData);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    public abstract T openData(AssetManager assetManager, String path) throws IOException;

    public abstract void closeData(T data) throws IOException;

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
