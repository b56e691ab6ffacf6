/*
 * WebView that passes both loadUrl overloads through UrlLoadChecker.canLoad and hands downloads to
 * a system ACTION_VIEW intent. When it is built from an Activity, it also exposes a JavaScript
 * object named SuiJsBridge. Page script calls arrive on a WebView background thread, and invoke
 * posts them to the UI thread. There JsSdkFacade.handleJsCall receives the activity, this view and
 * the raw parameter string.
 */
package com.cymevik.repayment.base.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import java.util.Map;

import unnamed.TLogger;
import unnamed.UrlLoadChecker;
import unnamed.JsSdkFacade;

public class BaseWebView extends WebView implements DownloadListener {

    /**
     * This is set only when the constructing context is an Activity; otherwise it stays null and
     * no bridge is added.
     */
    public Activity activity;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initJsBridge();
    }

    @Override
    public void loadUrl(String url) {
        // A rejected URL is dropped silently and nothing is loaded.
        if (UrlLoadChecker.canLoad(this, url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (UrlLoadChecker.canLoad(this, url)) {
            super.loadUrl(url, headers);
        }
    }

    /**
     * 初始化js注入对象
     */
    private void initJsBridge() {
        setDownloadListener(this);
        // The bridge is added only when there is an Activity, because invoke passes that activity
        // on to JsSdkFacade; otherwise only a warning is logged.
        if (activity != null) {
            addJavascriptInterface(new SuiJsBridge(), SuiJsBridge.INTERFACE_NAME);
        } else {
            TLogger.logWarn("suiJsBridge注入", "base", "BaseWebView", "webView父布局不为activity，未注入SuiJsBridge");
        }
    }

    @Keep
    public class SuiJsBridge {
        /**
         * Page script reaches the object under this name, as SuiJsBridge.invoke(params).
         */
        static final String INTERFACE_NAME = "SuiJsBridge";

        @JavascriptInterface
        public void invoke(String params) {
            // Posting moves the handling onto the view's UI thread. The boolean result is only
            // logged, since invoke returns nothing to the script.
            post(() -> {
                // 在主线程处理js调用并记录结果
                boolean result = JsSdkFacade.handleJsCall(activity, BaseWebView.this, params);
                TLogger.logDebug("BaseWebView", "SuiJsBridge result: " + result);
            });
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The URL goes to whatever app handles ACTION_VIEW for it. Any exception, such as no
        // matching app, is logged instead of thrown.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "BaseWebView", e);
        }
    }
}
