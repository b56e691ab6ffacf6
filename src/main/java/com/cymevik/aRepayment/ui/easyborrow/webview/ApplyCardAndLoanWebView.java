/*
 * A WebView for card and loan pages that sets up its own settings, chrome client, download
 * handling, JavaScript bridge and navigation client during construction. Page start, finish, error
 * and title events are forwarded to an optional WebClientListener set by the host. Navigation is
 * decided in layers: the base client sees the normalized URL first, then the listener, and only if
 * neither consumes it does the view either open a new browser activity, when fromLoanIndexPage is
 * set, or load an openNewWindow URL in place. The context passed in is cast to Activity, so the
 * view must be created from an Activity.
 */
package com.cymevik.aRepayment.ui.easyborrow.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity;
import com.cymevik.aRepayment.ui.webview.MyMoneySmsVersionJSInterface;
import com.cymevik.repayment.base.widget.HorizontalSlideWebView;

import unnamed.AccountHelper;
import unnamed.AppAlertDialog;
import unnamed.ApplyCardJsHandler;
import unnamed.BaseRouter;
import unnamed.BaseWebViewClient;
import unnamed.PermissionWebChromeClient;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.WebViewClientExt;
import unnamed.WebViewHost;
import unnamed.WebViewSettingsHelper;

/**
 * @Description: 借款相关的WebView
 */
public class ApplyCardAndLoanWebView extends HorizontalSlideWebView {
    /**
     * Kept from the constructor; used for dialogs, the private database folder and starting
     * external activities.
     */
    public Context context;
    /**
     * Optional; every callback checks it for null before forwarding.
     */
    public WebClientListener webClientListener;
    /**
     * When true, URLs not consumed elsewhere open in a new ApplyCardAndLoanWebBrowserActivity
     * instead of this view.
     */
    public boolean fromLoanIndexPage;
    public PermissionWebChromeClient chromeClient;
    /**
     * Passed unchanged to the launched browser activity; 0 until setRequestFrom is called.
     */
    public int requestFrom = 0;
    public WebViewClientExt clientExt;// 带下拉刷新功能的client

    public ApplyCardAndLoanWebView(Context context, AttributeSet attrs) {
        // Uses the platform default WebView style attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ApplyCardAndLoanWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The chrome client must exist before initWebView, which installs it, and context is
        // assigned first because the client is built from it.
        chromeClient = getChromeClient();
        initWebView();
        initWebViewClient();
    }

    public void initWebViewClient() {
        // Builds the navigation client around a host made from the context, which must be an
        // Activity or this cast throws ClassCastException.
        clientExt = new WebViewClientExt(WebViewHost.forActivity((Activity) context)) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TLogger.logDebugWithPrefix("ApplyCardAndLoanWebView", "loanjs", url);
                if (webClientListener != null) {
                    webClientListener.onWebPageFinished(view, url);
                }
                TLogger.logDebugWithPrefix("ApplyCardAndLoanWebView", "url", url);

                // Prefers the WebView's current URL for the check and falls back to the callback's
                // url only when that is empty; the login state is read anew on each page finish.
                String url2 = view.getUrl();
                if (!TextUtils.isEmpty(url2)) {
                    ApplyCardJsHandler.runCheck(view, url2, AccountHelper.isLoggedIn());
                } else {
                    ApplyCardJsHandler.runCheck(view, url, AccountHelper.isLoggedIn());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener is told before the URL is passed to
                // ApplyCardJsHandler.reportToServer.
                if (webClientListener != null) {
                    webClientListener.onWebPageStarted(view, url, favicon);
                }
                ApplyCardJsHandler.reportToServer(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webClientListener != null) {
                    webClientListener.onWebReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse resourceResponse = super.shouldInterceptRequest(view, request);
                return resourceResponse;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TLogger.logDebug("ApplyCardAndLoanWebView", "shouldOverrideUrlLoading url:" + url);
                boolean isConsumed = false;
                String normalizedUrl = BaseRouter.normalize(url);
                if (super.shouldOverrideUrlLoading(view, normalizedUrl)) {
                    return true;
                }
                if (webClientListener != null) {
                    isConsumed = webClientListener.shouldOverrideUrl(view, url);
                }
                if (!isConsumed) {
                    if (fromLoanIndexPage) {
                        // The new activity receives the normalized URL, requestFrom, a false flag
                        // and whether the native bar is enabled on this client; returning true
                        // keeps this view on its current page.
                        ApplyCardAndLoanWebBrowserActivity.launchWithOptions(view.getContext(),
                                normalizedUrl, requestFrom, false, clientExt.isNativeBarEnabled());
                        isConsumed = true;
                    } else {
                        if (url.startsWith("fenritra://app/openNewWindow")) {
                            loadUrl(normalizedUrl);
                            isConsumed = true;
                        }
                    }
                }
                return isConsumed;
            }

        };
        setWebViewClient(clientExt);
    }

    /**
     * 获取带扩展功能的WebViewClient
     */
    public WebViewClientExt getFenritraWebViewClientExt() {
        return clientExt;
    }

    public PermissionWebChromeClient getChromeClient() {
        return new PermissionWebChromeClient(context) {
            // Replaces the default JavaScript alert with the app dialog; returning true tells the
            // WebView the alert is handled, and the script resumes when the positive button calls
            // result.confirm.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AppAlertDialog.Builder builder = new AppAlertDialog.Builder(ApplyCardAndLoanWebView.this.context);
                builder.setTitle("提示");
                builder.setContent(message);
                builder.setPositiveButton("确定", (dialog, which) -> result.confirm());
                builder.show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TLogger.logDebug("ApplyCardAndLoanWebView", "onReceivedTitle");
                // Reads the title from the view rather than the argument; an empty title is
                // dropped without notifying the listener.
                String webTitle = view.getTitle();
                if (!StringUtils.isNotEmpty(webTitle)) {
                    return;
                }
                if (webClientListener != null) {
                    webClientListener.onTitleReceived(webTitle);
                }
            }
        };
    }

    public BaseWebViewClient getPullWebViewClient() {
        return clientExt;
    }

    /**
     * Downloads are not saved here; the URL is handed to whatever app handles ACTION_VIEW, and any
     * exception, for example when no app handles the URI, is only logged.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "ApplyCardAndLoanWebView", e);
        }
    }

    public void setIsFromLoanIndexPage(boolean fromLoanIndexPage) {
        this.fromLoanIndexPage = fromLoanIndexPage;
    }

    public void setOnWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    /**
     * Takes effect only once the client exists, which the constructor ensures.
     */
    public void setPullDownReflashable(boolean pullDownReflashable) {
        if (clientExt != null) {
            clientExt.setPullDownEnabled(pullDownReflashable);
        }
    }

    /**
     * 设置跳转来源
     */
    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    /**
     * Applies the shared defaults first, then overrides them: script-opened windows, mixed content
     * in compatibility mode, default caching, UTF-8, no form or password saving, DOM storage, and
     * database and geolocation storage both pointing at the app's private database folder.
     */
    public final void configureSettings() {
        // 进行一些统一的AOSP自带的WebView的属性设置
        WebSettings mWebSettings = getSettings();
        WebViewSettingsHelper.applyDefaults(mWebSettings);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        String databasePath = context.getDir("database", Context.MODE_PRIVATE).getPath();
        getContext().getApplicationContext().getDir("WebView1", Activity.MODE_PRIVATE).getAbsolutePath();
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDatabasePath(databasePath);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(databasePath);
        mWebSettings.setDomStorageEnabled(true);
        String userAgent = mWebSettings.getUserAgentString();
        // Three suffixes are appended in order without separators, giving the original agent
        // string followed by KN-REPAY-APP, cpsapiApp and the helper's suffix.
        mWebSettings.setUserAgentString(userAgent + "KN-REPAY-APP");
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "cpsapiApp");
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + WebViewSettingsHelper.userAgentSuffix);
        // 自适应屏幕
        mWebSettings.setUseWideViewPort(true);

        // Sets the same chrome client instance that initWebView already set.
        setWebChromeClient(chromeClient);
    }

    public final void initWebView() {
        // Runs from the constructor, before initWebViewClient installs the navigation client.
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setWebChromeClient(chromeClient);
        configureSettings();
        setDownloadListener(this);
        // Exposes a MyMoneySmsVersionJSInterface instance to page scripts under the global name
        // _fenritra.
        addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
    }

    /**
     * Callbacks the host implements to observe page loading and to claim URLs; shouldOverrideUrl
     * returning true stops the view's own handling of that URL.
     */
    public interface WebClientListener {
        void onWebPageFinished(WebView view, String url);

        void onWebPageStarted(WebView view, String url, Bitmap favicon);

        void onTitleReceived(String title);

        boolean shouldOverrideUrl(WebView view, String url);

        void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }
}
