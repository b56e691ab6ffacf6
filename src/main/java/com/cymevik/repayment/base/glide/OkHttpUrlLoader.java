/*
 * Glide ModelLoader and factory pair. The factory holds the Call.Factory it is given and builds
 * loaders when Glide's registry asks for them. Each loader wraps a GlideUrl in an
 * OkHttpStreamFetcher that opens the image stream through that call factory.
 */
package com.cymevik.repayment.base.glide;

import androidx.annotation.NonNull;

import java.io.InputStream;

import okhttp3.Call;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;

/**
 * ModelLoader that uses an {@link OkHttpStreamFetcher} to load data from {@link GlideUrl GlideUrls} via an
 * OkHttp {@link Call}.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public final Call.Factory callFactory;

    public OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            @NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl itself serves as the cache key, and the fetcher performs the actual request
        // only when Glide starts the load.
        return new LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Claims every GlideUrl, so once this loader is registered with replace it serves all URL
        // image loads.
        return true;
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final Call.Factory callFactory;

        public OkHttpUrlLoaderFactory(@NonNull Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each loader built shares the single call factory held by this factory.
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * Nothing to release here, because the call factory is passed in rather than created by
         * this class.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
