package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads data of type {@code T} and reports the result to a callback.
 */
public interface DataFetcher<T> {
    /** Receives the loaded data or the failure. */
    interface DataCallback<T> {
        /**
         * data may be null; failures arrive through onLoadFailed instead.
         */
        void onDataReady(@Nullable T data);
        void onLoadFailed(@NonNull Exception e);
    }

    /**
     * Starts loading the data and reports the result to {@code callback}.
     */
    void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    /**
     * Releases any resources used by this data fetcher.
     */
    void cleanup();

    /**
     * Attempts to cancel an in progress load.
     */
    void cancel();

    @NonNull
    Class<T> getDataClass();

    @NonNull
    DataSource getDataSource();
}
