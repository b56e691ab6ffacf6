/*
 * Helpers for WebView: clearing caches, applying settings, setting cookies and calling page
 * JavaScript functions. The call helpers format a javascript: URL. executeJs then asks the page,
 * through checkJsFunction, whether window holds a function of that name, and loads the URL only
 * when the answer allows it. The check result arrives asynchronously through evaluateJavascript's
 * callback, so the call runs later, not within executeJs.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.Base64;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * webView 工具类
 */
public class WebViewUtil {

    /**
     * Computed once when the class loads; the leading space lets it be appended to an existing
     * user agent, and the client info is Base64-encoded.
     */
    public static final String USER_AGENT = " RepaymentAndroidVersion" + AppVersion.getVersion()
            + "-(" + Base64.encodeString(AppUtils.getClientInfo()) + ")";


    /**
     * 清除WebView缓存
     *
     * @param webView
     */
    public static void clearWebCache(WebView webView) {
        //清理Webview缓存数据
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.clearMatches();
                webView.clearSslPreferences();
            }
        } catch (Exception e) {
            TLogger.logDebug("WebViewUtil", "clearWebCache failed");
        }

    }


    /**
     * 执行JS方法
     *
     * 无参数
     *
     * @param jsFunction 方法名，结尾无需再加()
     */
    public static void callFunction(WebView webView, String jsFunction) {
        // For jsFunction "refresh" this loads "javascript:window.refresh()".
        String loadToWeb = String.format("javascript:window.%s()", jsFunction);
        executeJs(webView, jsFunction, loadToWeb);
    }

    public static void executeJs(WebView webView, String jsFunction, String executeScript) {
        // A null WebView, an empty name or an empty script ends the call silently.
        if (webView == null || StringUtils.isEmpty(jsFunction) || StringUtils.isEmpty(executeScript)) {
            return;
        }
        checkJsFunction(webView, jsFunction)
                .subscribe(existence -> loadJsIfExists(webView, executeScript, existence));
    }

    public static void loadJsIfExists(
            WebView webView,
            String executeScript,
            JsExistence jsExist
    ) throws Exception {
        // NOT_SURE also loads the script; only NOT_EXIST skips it.
        if (jsExist == JsExistence.EXIST || jsExist == JsExistence.NOT_SURE) {

            webView.loadUrl(executeScript);
            TLogger.logDebug("WebViewUtil", "Load js: " + executeScript);
        }
    }

    public enum JsExistence {
        EXIST,
        NOT_SURE,
        NOT_EXIST;

        public static JsExistence[] listAll() {
            return new JsExistence[]{EXIST, NOT_SURE, NOT_EXIST};
        }
    }

    /**
     * 执行JS方法
     *
     * 一个参数。如果为字符串，请在同种<strong>单引号</strong>包围
     *
     * @param jsFunction 方法名，结尾无需再加()
     */
    public static void callFunctionWithArg(WebView webView, String jsFunction, String arg) {
        String loadToWeb = String.format("javascript:window.%s(%s)", jsFunction, arg);
        executeJs(webView, jsFunction, loadToWeb);
    }

    /**
     * 执行JS方法
     *
     * 一个字符串参数（不需要添加单引号）
     *
     * @param jsFunction 方法名，结尾无需再加()
     */
    public static void callFunctionWithStringArg(WebView webView, String jsFunction, String arg) {
        // For jsFunction "show" and arg "ok" this loads "javascript:window.show('ok')".
        String loadToWeb = String.format("javascript:window.%s('%s')", jsFunction, arg);
        executeJs(webView, jsFunction, loadToWeb);
    }

    /**
     * JavaScript is enabled, while pages loaded from file URLs are not given access to other files
     * or origins.
     */
    public static void configureSettings(@NonNull WebSettings webSettings) {
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void setCookies(@NonNull Context context, @NonNull String url, @NonNull String... cookies) {
        // Nothing is set when any input is missing or the cookie list is empty.
        if (context == null || StringUtils.isEmpty(url) || cookies == null || cookies.length <= 0) {
            return;
        }
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            for (String cookie : cookies) {
                cm.setCookie(url, cookie);
            }
            // flush persists the cookies just set so they are stored, not only held in memory.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "WebViewUtil", e);
        }
    }

    public static Observable<JsExistence> checkJsFunction(@NonNull WebView webView, @NonNull String jsFunction) {
        // The check runs when the Observable is subscribed, not when it is created.
        return Observable.create(e -> checkFunctionExists(jsFunction, webView, e));
    }

    public static void checkFunctionExists(String jsFunction, WebView webView, ObservableEmitter<JsExistence> e) throws Exception {
        // For jsFunction "refresh" the evaluated code defines is_function and then runs
        // is_function('refresh');, which returns true only if window.refresh is a function.
        String script = String.format("is_function('%s');", jsFunction);
        String checkApiMethodScipt = "function is_function(func) {" +
                "    return func && typeof window[func] === 'function';" +
                "} ";
        webView.evaluateJavascript(checkApiMethodScipt + script, result -> onJsFunctionChecked(e, jsFunction, result));
    }

    public static void onJsFunctionChecked(ObservableEmitter<JsExistence> e, String jsFunction, String result) {
        // evaluateJavascript reports a boolean true as the text "true"; any other result,
        // including null or a falsy value for an empty name, counts as missing.
        if ("true".equalsIgnoreCase(result)) {
            e.onNext(JsExistence.EXIST);
        } else {
            TLogger.logDebug("WebViewUtil", String.format("前端页面没有 %s 方法，忽略不执行", jsFunction));
            e.onNext(JsExistence.NOT_EXIST);

        }
        // Completing after the single value ends the Observable, so each check emits exactly one
        // value.
        e.onComplete();
    }
}
