package com.cymevik.repayment.base.glide;

import android.content.Context;

import java.io.InputStream;

import unnamed.AppGlideModule;
import unnamed.DelegatingHttpRequest;
import unnamed.Glide;
import unnamed.GlideUrl;
import unnamed.HttpRequest2;
import unnamed.OkHttpClient;
import unnamed.OkHttpManager;
import unnamed.Registry;

/**
 * 下载使用OKhttp替换HttpUrlConnection
 */
public class OkHttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide imageLoader, Registry registry) {
        // The shared client is passed on only when the shared request is an OkHttpManager.
        // Otherwise nothing is added here and Glide keeps its default loading.
        HttpRequest2 httpRequest = DelegatingHttpRequest.getSharedInstance().getHttpRequest();
        if (httpRequest instanceof OkHttpManager) {
            OkHttpClient platformHolder = ((OkHttpManager) httpRequest).getClient();
            registry.r(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.OkHttpUrlLoaderFactory(platformHolder));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
