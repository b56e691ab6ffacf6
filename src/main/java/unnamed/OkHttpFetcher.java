/*
 * Downloads a RemoteUrl asynchronously through an HttpCall and reports the body as an InputStream.
 * loadData builds a request carrying the URL's headers, stores the callback and enqueues the call
 * with this object as its listener; onSuccess or onFailure then reports to that callback. cleanup
 * closes the stream and response body and clears the callback, and cancel stops the call in
 * flight.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public class OkHttpFetcher implements Fetcher<InputStream>, RequestListener3 {

    public final RemoteUrl url;
    public InputStream stream;
    public ResponseContent response;
    /**
     * volatile so cancel, which may run on another thread, sees the call set in loadData.
     */
    public volatile HttpCall call;
    public Fetcher.Callback<? super InputStream> callback;
    public final HttpCall.Factory callFactory;// 发起http请求的实现类

    public OkHttpFetcher(HttpCall.Factory client, RemoteUrl url) {
        this.callFactory = client;
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority2 priority, @NonNull final Fetcher.Callback<? super InputStream> callback) {
        HttpRequest3.RequestBuilder requestBuilder = new HttpRequest3.RequestBuilder().url(url.toUrlString());
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        HttpRequest3 request = requestBuilder.build();
        // Stored before enqueueing so the listener methods find it set when the response arrives.
        this.callback = callback;
        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (response != null) {
            response.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Copied to a local so the null check and cancel use the same call; before loadData it is
        // null and nothing happens.
        HttpCall localCall = call;
        if (localCall != null) {
            localCall.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataOrigin getDataSource() {
        return DataOrigin.REMOTE;
    }

    @Override
    public void onFailure(@NonNull HttpCall httpCall, @NonNull IOException exception) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", exception);
        }
        callback.onLoadFailed(exception);
    }

    @Override
    public void onSuccess(@NonNull HttpCall httpCall, @NonNull HttpResponse response) {
        // Kept even for an unsuccessful response so cleanup can close it.
        this.response = response.body();
        if (response.isSuccessful()) {
            long contentLength = Checks.checkNotNull(this.response).contentLength();
            stream = SizedInputStream.obtain(this.response.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            callback.onLoadFailed(new HttpStatusException(response.message(), response.code()));
        }
    }
}
