/*
 * This WebView subclass hosts card and loan pages. The constructor builds a chrome client, applies
 * settings, a download handler and a JavaScript interface, and then installs a custom
 * WebViewClient. Page start, finish, error and title events are passed to an optional
 * WebClientListener. A JavaScript bridge is prepared when a page starts and registered when it
 * finishes. A URL can be handled by the base client, then the listener, and finally by this view's
 * own rules, which either open a new browser activity or load the URL in place.
 */
package com.beltezo.sms.ui.easyborrow.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenritra.base.widget.HorizontalSlideWebView;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;
import com.beltezo.sms.ui.webview.MyMoneySmsVersionJSInterface;

import unnamed.AlertDialogBuilder;
import unnamed.AppLog;
import unnamed.BaseWebChromeClient;
import unnamed.FenritraWebViewClientExt;
import unnamed.DeviceInfoProvider;
import unnamed.JsBridge;
import unnamed.JsInterfaceRegistrar;
import unnamed.PullWebViewClient;
import unnamed.StringUtil;
import unnamed.UrlFormatter;
import unnamed.WebPageHost;

public class ApplyCardAndLoanWebView extends HorizontalSlideWebView {

    public interface WebClientListener {
        void onReceivedTitle2(String title);

        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished2(WebView view, String url);

        void onPageStarted2(WebView view, String url, Bitmap bitmap);

        boolean shouldOverrideUrl(WebView view, String url);
    }

    public BaseWebChromeClient chromeClient;
    public WebClientListener webClientListener;
    public boolean fromLoanIndexPage;
    public Context context;
    /**
     * Passed unchanged to ApplyCardAndLoanWebBrowserActivity.launch when loan-index navigation
     * opens a new window.
     */
    public int requestFrom = 0;
    public FenritraWebViewClientExt fenritraClient;

    final static String TAG = "ApplyCardAndLoanWebView";

    @SuppressLint({"JavascriptInterface",})
    public ApplyCardAndLoanWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.webViewStyle);
    }

    @SuppressLint({"JavascriptInterface","SetJavaScriptEnabled"})
    public ApplyCardAndLoanWebView(Context context,AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        // context must be set before getChromeClient and initWebViewClient run, because both read
        // this field. chromeClient must exist before initWebView, which installs it.
        this.context = context;
        chromeClient = getChromeClient();
        initWebView();
        initWebViewClient();
    }

    /**
     *  客户端事件监听
     */
    public void initWebViewClient(){
        // The context must be an Activity; with any other Context this cast throws while the view
        // is being built.
        fenritraClient = new FenritraWebViewClientExt(WebPageHost.from((Activity)context)) {
            @Override
            public void onPageStarted ( WebView view, String url, Bitmap favicon ){
                // The listener is told before the JS bridge is prepared for the new URL.
                if (webClientListener != null) {
                    webClientListener.onPageStarted2(view, url, favicon);
                }
                JsInterfaceRegistrar.prepare(url);
            }

            @Override
            public void onPageFinished ( WebView view, String url ){
                super.onPageFinished(view, url);
                AppLog.debugTagged(TAG, "loanjs", url);
                if (webClientListener != null) {
                    webClientListener.onPageFinished2(view, url);
                }
                AppLog.debugTagged(TAG, "url", url);
                // The view's current URL is used when it has one, and the callback's url only when
                // it is empty. The bridge is then registered for the URL the page actually shows.
                if (!TextUtils.isEmpty(view.getUrl())) {
                    JsInterfaceRegistrar.register(view, view.getUrl(),
                            DeviceInfoProvider.getDeviceInfo());
                } else {
                    JsInterfaceRegistrar.register(view, url, DeviceInfoProvider.getDeviceInfo());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url){
                AppLog.debug(TAG, "shouldOverrideUrlLoading url:" + url);
                // The base client gets the formatted URL, but the listener and the openNewWindow
                // prefix check get the raw url. Only launch and loadUrl use the formatted value.
                String formattedUrl = UrlFormatter.format(url);
                boolean isDeal = super.shouldOverrideUrlLoading(view, formattedUrl);
                if (!isDeal) {
                    if (webClientListener != null) {
                        isDeal = webClientListener.shouldOverrideUrl(view, url);
                    }
                    if (!isDeal) {
                        // When the view comes from the loan index page, every URL that nobody else
                        // handled opens in a new browser activity. When it does not, only the
                        // openNewWindow scheme is loaded in place. Anything else returns false,
                        // and the WebView loads it itself.
                        if(fromLoanIndexPage){
                            ApplyCardAndLoanWebBrowserActivity.launch(view.getContext(),formattedUrl,requestFrom,false,fenritraClient.getExtra());
                            isDeal = true;
                        }else if(url.startsWith("fenritra://app/openNewWindow")) {
                            loadUrl(formattedUrl);
                            isDeal = true;
                        }
                    }
                }
                return isDeal;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webClientListener != null) {
                    webClientListener.onReceivedError2(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse){
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request){
                return super.shouldInterceptRequest(view, request);
            }

        };

        setWebViewClient(fenritraClient);
    }

    public FenritraWebViewClientExt getFenritraWebViewClientExt() {
        return fenritraClient;
    }

    /**
     *  客户端与页面交互监听
     */
    public BaseWebChromeClient getChromeClient(){
        return new BaseWebChromeClient(context) {

            @Override
            public void onReceivedTitle ( WebView view, String title){
                super.onReceivedTitle(view, title);
                AppLog.debug(TAG, "onReceivedTitle");
                String webTitle = view.getTitle();
                // view.getTitle() is forwarded instead of the callback's title, and only when it
                // is non-empty and a listener is set.
                if (StringUtil.isNotEmpty(webTitle) && webClientListener != null) {
                    webClientListener.onReceivedTitle2(webTitle);
                }
            }

            @Override
            public boolean onJsAlert ( WebView view, String url, String message, final JsResult result){
                AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(ApplyCardAndLoanWebView.this.context);
                builder.setTitle("提示");
                builder.setMessage(message);
                // The page's alert call stays pending until the confirm button calls
                // result.confirm(). Returning true stops the WebView from showing its own alert
                // dialog.
                builder.setPositiveButton("确定", (di, whichButton) -> result.confirm());
                builder.show();
                return true;
            }
        };
    }

    public PullWebViewClient getPullWebViewClient() {
        // This returns the same client object as getFenritraWebViewClientExt, typed as the
        // pull-refresh base type.
        return fenritraClient;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Downloads go to whatever app handles ACTION_VIEW for the URL. If no app can handle it,
        // or the URL is malformed, the exception is logged and nothing else happens.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.logException("其他", "MyMoneySms", TAG, e);
        }
    }


    public void setIsFromLoanIndexPage(boolean isFromLoanIndexPage){
        fromLoanIndexPage = isFromLoanIndexPage;
    }

    public void setOnWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    /**
     * 是否支持下拉刷新
     */
    public void setPullDownReflashable(boolean show){
        // Has no effect if the client has not been created yet.
        if (fenritraClient != null){
            fenritraClient.setPullRefreshEnabled(show);
        }
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings(){
        WebSettings webSettings = getSettings();
        JsBridge.configure(webSettings);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // The app-private "database" directory path is used both as the database path and as the
        // geolocation database path.
        String db = context.getDir("database", Context.MODE_PRIVATE).getPath();
        getContext().getApplicationContext().getDir("WebView1", Context.MODE_PRIVATE).getAbsolutePath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(db);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(db);
        webSettings.setDomStorageEnabled(true);

        String existingUA = webSettings.getUserAgentString();
        // The markers are appended with no separators. For example "...Safari/537.36" becomes
        // "...Safari/537.36KN-REPAY-APPcpsapiApp" followed by JsBridge.userAgentSuffix.
        String newUA = existingUA + "KN-REPAY-APP";
        newUA += "cpsapiApp";
        newUA += JsBridge.userAgentSuffix;

        webSettings.setUserAgentString(newUA);
        webSettings.setUseWideViewPort(true);

        setWebChromeClient(chromeClient);
    }

    @SuppressLint("JavascriptInterface")
    public final void initWebView(){
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        setWebChromeClient(chromeClient);
        configureSettings();
        // This view is its own download listener, so file downloads arrive in onDownloadStart.
        setDownloadListener(this);
        // Page scripts can reach this interface through the global name "_fenritra".
        addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
    }

}
