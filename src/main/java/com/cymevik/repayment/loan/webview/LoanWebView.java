/*
 * A WebView built on the JS bridge view that installs its own chrome client and page client when
 * it is constructed. Page starts, finishes, errors, URL changes, titles and URL-override decisions
 * are passed on to one optional WebClientListener. Scroll movement is passed to an optional
 * OnScrollChangeCallBack. Downloads are handed to an outside app. The constructor runs in a fixed
 * order: it stores the context, builds the chrome client, applies settings and then installs the
 * page client.
 */
package com.cymevik.repayment.loan.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cymevik.repayment.base.jsbridge.BridgeWebView;

import unnamed.BaseRouter;
import unnamed.BaseWebViewClient;
import com.cymevik.aRepayment.ui.webview.MyMoneySmsVersionJSInterface;
import unnamed.LoanFenritraWebViewClientExt;
import unnamed.OnScrollChangeCallBack;
import unnamed.PermissionWebChromeClient;
import unnamed.StringUtils;
import unnamed.SuiAlertDialog;
import unnamed.TLogger;
import unnamed.WebViewSettingsHelper;
import unnamed.WebViewHost;

public class LoanWebView extends BridgeWebView {
    public Context context;
    /**
     * Set only when the constructing context is an Activity; otherwise it stays null and is still
     * passed to WebViewHost.create.
     */
    public Activity activity2;
    public WebChromeClient chromeClient;
    public LoanFenritraWebViewClientExt fenritraWebViewClient;
    /**
     * Every forwarding call checks this for null first, so events are simply dropped until
     * setOnWebClientListener supplies a listener.
     */
    public WebClientListener webClientListener;
    public OnScrollChangeCallBack onScrollChangeCallBack;

    public interface WebClientListener {
        void onReceivedTitle2(String str);

        void onPageFinished3(WebView webView, String str);

        void onPageStarted3(WebView webView, String str, Bitmap bitmap);

        void onReceivedError3(WebView webView, int i, String str, String str2);

        /**
         * Consulted only after the base client has declined the URL; returning true stops the
         * WebView from loading it.
         */
        boolean shouldOverrideUrl(WebView webView, String str);
    }

    public LoanWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * The chrome client must exist before initWebView, because initWebView and configureSettings
     * both install the chromeClient field; the context must be stored first too, because
     * getChromeClient builds the dialog and permission client from it.
     */
    public LoanWebView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        this.context = context;
        if (context instanceof Activity) {
            activity2 = (Activity) context;
        }
        chromeClient = getChromeClient();
        initWebView();
        setupWebViewClient();
    }

    public void setupWebViewClient() {
        fenritraWebViewClient = new LoanFenritraWebViewClientExt(WebViewHost.create(activity2)) {
            @Override
            public void onUrlChanged(String url) {
                if(webClientListener!=null){
                    webClientListener.onReceivedTitle2(url);
                }
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if(webClientListener!=null){
                    webClientListener.onPageFinished3(webView,url);
                }
                TLogger.logDebugWithPrefix("LoanWebView","url",url);
            }


            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (webClientListener != null) {
                    webClientListener.onPageStarted3(webView,url,bitmap);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s2) {
                super.onReceivedError(webView, i, s, s2);
                if (webClientListener != null) {
                    webClientListener.onReceivedError3(webView,i,s,s2);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                TLogger.logDebug("LoanWebView", "shouldOverrideUrlLoading url:" + url);
                // The base client sees the normalized URL, while the listener gets the raw one. If
                // the base returns true, that value is returned and the listener is never asked;
                // if it returns false, the listener's answer decides.
                boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, BaseRouter.normalize(url));
                if (!shouldOverrideUrlLoading && webClientListener != null) {
                    shouldOverrideUrlLoading = webClientListener.shouldOverrideUrl(webView, url);
                }
                return shouldOverrideUrlLoading;
            }

        };
        setWebViewClient(fenritraWebViewClient);
    }

    public final void configureSettings() {
        WebSettings settings = getSettings();
        // Helper defaults are applied first so that the explicit settings below take precedence
        // over them.
        WebViewSettingsHelper.applyDefaults(settings);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // This app-private directory serves as both the web database path and the geolocation
        // database path.
        String databasePath = this.context.getDir("database",0).getPath();
        getContext().getApplicationContext().getDir("WebView1", 0).getAbsolutePath();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);
        settings.setDomStorageEnabled(true);
        // Each token is appended without a separator. For a user agent "UA" the result is
        // "UAKN-REPAY-APPcpsapiApp" followed by the helper suffix, and every extra call to
        // configureSettings appends all three again.
        settings.setUserAgentString(settings.getUserAgentString() + "KN-REPAY-APP");
        settings.setUserAgentString(settings.getUserAgentString() + "cpsapiApp");
        settings.setUserAgentString(settings.getUserAgentString()+WebViewSettingsHelper.userAgentSuffix);

        settings.setUseWideViewPort(true);//适应分辨率
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setGeolocationDatabasePath(databasePath);//设置定位的数据库路径
        // Installs the same chrome client instance that initWebView already set.
        setWebChromeClient(chromeClient);
    }

    public final void initWebView() {
        setScrollBarStyle(33554432);
        setWebChromeClient(chromeClient);
        configureSettings();
        // This view handles downloads itself through onDownloadStart below.
        setDownloadListener(this);
        // Page JavaScript can reach this object under the global name "_fenritra".
        addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");//添加一个对象,给js可以直接调用
    }

    /**
     * Forwards activity results to the page client. That client is created in the constructor, so
     * it is non-null after construction.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        fenritraWebViewClient.onActivityResult(i, i2, intent);
    }

    /**
     * Returns the same client instance as getPullWebViewClient.
     */
    public LoanFenritraWebViewClientExt getFenritraWebViewClientExt() {
        return fenritraWebViewClient;
    }

    public WebChromeClient getChromeClient() {
        return new PermissionWebChromeClient(context) {
            //处理js里面的提示信息
            @Override
            public boolean onJsAlert(WebView webView, String str, String str2, final JsResult jsResult) {
                // Returning true tells the WebView the app displays the alert; the JsResult is
                // confirmed only when the positive button is pressed, so the page's alert call
                // waits until then.
                new SuiAlertDialog.Builder(LoanWebView.this.context).setTitle("提示").setContent(str2).setPositiveButton("确定", (dialogInterface, i) -> {
                    jsResult.confirm();
                }).createDialog().show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                TLogger.logDebug("LoanWebView","onReceivedTitle");
                // The title is read from the WebView rather than from the callback argument, and
                // empty titles are not forwarded.
                String title = webView.getTitle();
                if (StringUtils.isNotEmpty(title)) {
                    if (webClientListener != null) {
                        webClientListener.onReceivedTitle2(title);
                    }
                }
            }

        };
    }

    public LoanFenritraWebViewClientExt getPullWebViewClient() {
        return fenritraWebViewClient;
    }

    public void release() {
    }

    @Override
    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // Only the URL is used; the MIME type, other strings and content length are ignored. If no
        // app can handle ACTION_VIEW for it, the error is logged and the download is dropped.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TLogger.logErrorThrowable("其他", "loan", "LoanWebView", e);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeCallBack != null) {
            // Sends deltas plus the absolute offset. For example, t=300 and oldt=250 with no
            // horizontal move give (0, 50, current vertical offset).
            onScrollChangeCallBack.onScrollChanged(l - oldl, t - oldt, computeVerticalScrollOffset());
        }
    }

    public void setOnScrollChangeCallBack(OnScrollChangeCallBack onScrollChangeCallBack) {
        this.onScrollChangeCallBack = onScrollChangeCallBack;
    }

    public void setOnWebClientListener(WebClientListener onWebClientListener) {
        webClientListener = onWebClientListener;
    }

}
