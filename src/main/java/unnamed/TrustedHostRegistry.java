/*
 * Keeps a process-wide list of trusted host names and answers whether a URL, or the page of a JS
 * call's web view, belongs to one of them. The list is static and is filled at class load from
 * fixed addresses plus the local-backend address. addTrustedHosts can add to it later. Each check
 * compares only the host part, ignoring case.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TrustedHostRegistry {

    /**
     * 全局唯一实例
     */
    public static final TrustedHostRegistry instance;

    static {
        // Created before trustedHosts is assigned below; the constructor is empty, so it does not
        // depend on the list.
        instance = new TrustedHostRegistry();
    }

    public OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build();
    public Map<String, List<String>> hostHeaders = new HashMap<>();
    /**
     * 信任的 host 列表
     */
    public static List<String> trustedHosts;
    public static boolean debugEnabled = false;

    static {
        // Full URLs are reduced to host names here and paths are dropped, so the two marketres
        // entries yield the same host and it is stored twice.
        trustedHosts = new ArrayList<>();
        trustedHosts.add(extractHost("https://credit.alpha.example/creditcard/creditcard2/"));
        trustedHosts.add(extractHost("https://marketres.beta.example/public-vue/loan/index.html"));
        trustedHosts.add(extractHost("https://m.gamma.example/account-del/index.html"));
        trustedHosts.add(extractHost("https://u.alpha.example/h5/"));
        trustedHosts.add(extractHost("https://marketres.beta.example"));
        trustedHosts.add(extractHost("https://bbs.delta.example/h5/tallyGame/gain.html"));
        trustedHosts.add(extractHost("https://mall.delta.example"));
        // The server the backend.url setting points the app's addresses at (UrlConfig), if set.
        trustedHosts.add(extractHost(UrlConfig.toLocalBackend("https://mall.delta.example")));
    }

    public TrustedHostRegistry() {
    }


    public static TrustedHostRegistry getInstance() {
        return instance;
    }

    /**
     * 提取URL的host
     *
     * @return hostname,为空或解析失败时返回原字符串
     */
    public static String extractHost(String url) {
        try {
            // Empty input or a string that does not parse as a URL is returned unchanged; a bare
            // "mall.delta.example" with no scheme makes URL throw and so stays as given.
            if (!TextUtils.isEmpty(url)) {
                url = new URL(url).getHost();
            }
        } catch (Exception e) {
        }

        return url;
    }

    public void addTrustedHosts(List<String> hosts) {
        if (hosts != null && !hosts.isEmpty()) {
            for (String url : hosts) {
                String host = extractHost(url);

                // contains is case-sensitive, unlike the match in isTrustedUrl, so hosts differing
                // only in case can both be stored.
                if (!trustedHosts.contains(host)) {
                    trustedHosts.add(host);
                }
            }
        }
    }

    public boolean isTrustedUrl(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        String host;
        try {
            host = new URL(requestUrl).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String trustedHost : trustedHosts) {
            if (host.equalsIgnoreCase(trustedHost)) {
                return true;
            }
        }
        return false;
    }

    public boolean allowsRequest(JsCall jsCall) {
        // False for any call that is not a BaseJsCall or has no web view, and when the page URL is
        // empty, unparsable or untrusted.
        return jsCall instanceof BaseJsCall && ((BaseJsCall<?>) jsCall).getWebView() != null
                && isTrustedUrl(((BaseJsCall<?>) jsCall).getWebView().getUrl());
    }


    public void setDebugEnabled(boolean enabled) {
        // Writes a static flag, so the change affects every user of the class, not only this
        // instance.
        TrustedHostRegistry.debugEnabled = enabled;
    }

}
