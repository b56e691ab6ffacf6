/*
 * Holds the settings of an HTTP request and runs a web page's own requests with OkHttp. An
 * HttpRequest copies the url and timeouts from a RequestBuilder, and the builder's param and
 * extras entries into its own Bundles and maps. get, postForm and post each build a Request
 * through newRequest and hand it to execute. execute defers the call, runs it through
 * RxSchedulers' transformer and turns either the response or a failure into one JsResult2 for the
 * page.
 */
package unnamed;

import android.os.Bundle;

import com.beltezo.jssdk.SuiJsCallFactory.JsResult2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * 封装了基本的http请求设置
 * 包括超时时间，url设置等
 */
public final class HttpRequest {
    public String url;
    public Bundle bundleParams = new Bundle(); // 请求参数
    public Bundle bundleExtras = new Bundle();// 额外的参数
    public HashMap mapParams = new HashMap(); // 请求参数
    public HashMap mapExtras = new HashMap();// 额外的参数
    public int readTimeout;// 读取数据超时时间
    public int connectTimeout;// 连接超时时间

    public HttpRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.bundleParams.putAll(builder.bundleParams);
        this.bundleExtras.putAll(builder.bundleExtras);
        this.mapParams.putAll(builder.mapParams);
        this.mapExtras.putAll(builder.mapExtras);
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class RequestBuilder {
        public String url;
        public Bundle bundleParams = new Bundle(); // 请求参数
        public Bundle bundleExtras = new Bundle();// 额外的参数
        public HashMap mapParams = new HashMap(); // 请求参数
        public HashMap mapExtras = new HashMap();// 额外的参数
        /**
         * Defaults are 60 * 1000 = 60000 for reads and 30 * 1000 = 30000 for connecting, kept
         * unless the caller overwrites them before the builder is passed in.
         */
        public int readTimeout = 60 * 1000;// 读取数据超时时间
        public int connectTimeout = 30 * 1000;// 连接超时时间
    }

    // ---- a web page's own requests (requestCrossDomainData): the answer goes back to the page as a JsResult2

    public static Observable<JsResult2> get(String url, Map<String, String> headers, String charset, String cookie, boolean includeBody) {
        return execute(newRequest(url, headers, cookie).get().build(), charset, includeBody);
    }

    public static Observable<JsResult2> postForm(String url, Map<String, String> form, Map<String, String> headers, String charset, String cookie, boolean includeBody) {
        // The form is encoded in the resolved charset, and a null value is sent as an empty string
        // rather than dropped.
        FormBody.Builder body = new FormBody.Builder(charsetOf(charset));
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return execute(newRequest(url, headers, cookie).post(body.build()).build(), charset, includeBody);
    }

    public static Observable<JsResult2> post(String url, String content, Map<String, String> headers, String charset, String cookie, boolean includeBody) {
        // The content goes out as JSON with the resolved charset in the media type, e.g. a null
        // charset gives "application/json; charset=UTF-8".
        RequestBody body = RequestBody.create(content, MediaType.parse("application/json; charset=" + charsetOf(charset).name()));
        return execute(newRequest(url, headers, cookie).post(body).build(), charset, includeBody);
    }

    private static Request.Builder newRequest(String url, Map<String, String> headers, String cookie) {
        Request.Builder builder = new Request.Builder().url(url);
        // Entries with a null name or value are skipped, and header() replaces any earlier value
        // of the same name, so a non-empty cookie argument, set afterwards, wins over a Cookie
        // entry in headers.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (cookie != null && !cookie.isEmpty()) {
            builder.header("Cookie", cookie);
        }
        return builder;
    }

    private static Charset charsetOf(String charset) {
        try {
            // Null, empty and unknown names all end up as UTF-8; Charset.forName throws on illegal
            // or unsupported names, and the catch turns that into the same default.
            return charset == null || charset.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charset);
        } catch (Exception e) {
            return Charset.forName("UTF-8");
        }
    }

    /** Runs off the main thread; the page hears the status code, and the body when it asked for it. */
    private static Observable<JsResult2> execute(Request request, String charset, boolean includeBody) {
        // fromCallable runs nothing until subscription, and each new subscription sends the
        // request again.
        Observable<JsResult2> call = Observable.fromCallable(() -> {
            // try-with-resources closes the Response and its body on every path, including after
            // bytes() has read it.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject data = new JSONObject();
                data.put("statusCode", response.code());
                // The reply is decoded with the same charset helper, so one charset argument
                // governs both the request body and the reply text.
                if (includeBody && response.body() != null) {
                    data.put("body", new String(response.body().bytes(), charsetOf(charset)));
                }
                // Codes outside 200-299 still carry the status code and body, but with success
                // false and code 1, e.g. a 404 gives the message "http 404".
                return response.isSuccessful()
                        ? new JsResult2(true, 0, "success", data)
                        : new JsResult2(false, 1, "http " + response.code(), data);
            } catch (Exception e) {
                // Failures in sending, reading or building the JSON give code 1 with the exception
                // message, or "null" when it has none, and an empty string in place of the data
                // object.
                return new JsResult2(false, 1, String.valueOf(e.getMessage()), "");
            }
        });
        return call.compose(RxSchedulers.schedulersTransformer());
    }
}
