package unnamed;

import android.os.Bundle;

import java.util.HashMap;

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

    /**
     * Copies the builder's entries into this request's own bundles and maps, so later changes to
     * the builder's containers don't reach it. The values themselves are shared.
     */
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
         * Defaults of 60000 read and 30000 connect, kept unless the fields are reassigned before
         * construction.
         */
        public int readTimeout = 60 * 1000;// 读取数据超时时间
        public int connectTimeout = 30 * 1000;// 连接超时时间
    }
}
