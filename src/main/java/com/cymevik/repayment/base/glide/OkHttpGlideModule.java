/*
 * Glide module that, when the app's shared HTTP layer is an OkHttpManager, replaces Glide's
 * GlideUrl-to-InputStream loader with one that runs through that same OkHttpClient. With any other
 * HTTP implementation Glide keeps its default loader.
 */
package com.cymevik.repayment.base.glide;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import unnamed.DelegatingHttpRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import unnamed.HttpRequest2;
import okhttp3.OkHttpClient;
import unnamed.OkHttpManager;
import com.bumptech.glide.Registry;

/**
 * 下载使用OKhttp替换HttpUrlConnection
 */
public class OkHttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide imageLoader, Registry registry) {
        HttpRequest2 httpRequest = DelegatingHttpRequest.getSharedInstance().getHttpRequest();
        if (httpRequest instanceof OkHttpManager) {
            OkHttpClient platformHolder = ((OkHttpManager) httpRequest).getClient();
            registry.replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.OkHttpUrlLoaderFactory(platformHolder));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off scanning of the manifest for older-style Glide modules, so only this
        // annotation-based module configures Glide.
        return false;
    }
}
