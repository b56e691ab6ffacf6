/*
 * Combines several Glide model loaders. buildLoadData asks each loader that handles the model for
 * load data and wraps the resulting fetchers in one MultiFetcher. That fetcher runs them one at a
 * time in list order and passes on the first non-null data. It moves on after a null result or a
 * failure, and reports a GlideException once the last fetcher fails. cleanup returns the pooled
 * exception list and cleans every fetcher.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ModelLoader that combines multiple ModelLoaders into a single ModelLoader.
 *
 * @param <Model> The type of the model the wrapped ModelLoaders
 *                handle.
 * @param <Data>  The type of the data the wrapped ModelLoaders load.
 */
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    /**
     * List order is the order in which the fetchers are tried.
     */
    public final List<ModelLoader<Model, Data>> loaders;
    public final Pools.Pool<List<Throwable>> listPool;

    public MultiModelLoader(
            @NonNull List<ModelLoader<Model, Data>> loaders,
            @NonNull Pools.Pool<List<Throwable>> listPool) {
        this.loaders = loaders;
        this.listPool = listPool;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull Model model, int width, int height, @NonNull Options options) {
        Key sourceKey = null;
        int size = loaders.size();
        List<DataFetcher<Data>> fetchers = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ModelLoader<Model, Data> loader = loaders.get(i);
            if (loader.handles(model)) {
                LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    // Each loader that returns data overwrites the source key, so the key comes
                    // from the last such loader in the list.
                    sourceKey = loadData.sourceKey;
                    fetchers.add(loadData.fetcher);
                }
            }
        }

        // Returns null rather than building a MultiFetcher, because the MultiFetcher constructor
        // rejects an empty fetcher list.
        return !fetchers.isEmpty() && sourceKey != null
                ? new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, listPool))
                : null;
    }

    @Override
    public boolean handles(@NonNull Model model) {
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{" + "modelLoaders=" + Arrays.toString(loaders.toArray()) + '}';
    }

    public static class MultiFetcher<Data> implements DataFetcher<Data>, DataFetcher.DataCallback<Data> {
        public final List<DataFetcher<Data>> fetchers;
        public final Pools.Pool<List<Throwable>> listPool;

        public int currentIndex;
        public Priority priority;
        public DataCallback<? super Data> callback;
        @Nullable
        public List<Throwable> exceptions;
        /**
         * Set by cancel and checked right after a fetcher starts and again before advancing, so no
         * further fetcher is started once cancelled.
         */
        public boolean cancelled;

        public MultiFetcher(
                @NonNull List<DataFetcher<Data>> fetchers,
                @NonNull Pools.Pool<List<Throwable>> listPool) {
            this.listPool = listPool;
            Preconditions.checkNotEmpty(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // Data class and data source are both taken from the first fetcher, whichever fetcher
            // actually delivered the data.
            return fetchers.get(0).getDataClass();
        }

        /**
         * Releases the pooled exception list and then nulls it, so the list is returned at most
         * once. Then cleans every fetcher, not only the ones that were started.
         */
        @Override
        public void cleanup() {
            if (exceptions != null) {
                listPool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void loadData(
                @NonNull Priority priority,
                @NonNull DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            exceptions = listPool.acquire();
            // This object is passed as the callback, so results arrive in onDataReady or
            // onLoadFailed here rather than going straight to the caller.
            fetchers.get(currentIndex).loadData(priority, this);

            // Pass on a cancellation that arrived while the load was being started.
            if (cancelled) {
                cancel();
            }
        }

        @Override
        public void cancel() {
            // Cancels every fetcher, including any that have not started yet.
            cancelled = true;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public void onDataReady(@Nullable Data data) {
            // A null result counts as a miss, not an error: the next fetcher is tried without
            // recording an exception.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                startNextOrFail();
            }
        }

        @Override
        public void onLoadFailed(@NonNull Exception e) {
            // Fails fast if loadData has not run, since only loadData acquires the exceptions
            // list.
            Preconditions.checkNotNull(exceptions).add(e);
            startNextOrFail();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        public final void startNextOrFail() {
            if (cancelled) {
                return;
            }

            // With three fetchers, indexes 0 and 1 advance to 1 and 2; a miss or failure at index
            // 2 ends the load with an error.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadData(priority, callback);
            } else {
                Preconditions.checkNotNull(exceptions);
                // The list is copied because cleanup releases the pooled original, while the
                // exception keeps its own copy.
                callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }

    }
}
