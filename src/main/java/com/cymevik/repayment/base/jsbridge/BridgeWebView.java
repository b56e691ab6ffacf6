/*
 * WebView that both constructors configure for script-driven pages: JavaScript on, scripts allowed
 * to open windows, DOM storage on, file access off and media autoplay allowed. It then installs a
 * view client and a chrome client created by factories, keeping those factories in fields so
 * callers can reach them through the getters.
 */
package com.cymevik.repayment.base.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.cymevik.repayment.base.widget.webview.BaseWebView;

import unnamed.JsObjectFactory;
import unnamed.WebChromeClientFactory;
import unnamed.WebViewClientFactory;

public class BridgeWebView extends BaseWebView {

    public WebViewClientFactory viewClientFactory;
    public WebChromeClientFactory chromeClientFactory;

    public BridgeWebView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Declared final because both constructors call it, and an override would run before the
     * subclass's own fields were initialised.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    public final void initSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setNeedInitialFocus(true);
        // Together with the automatic window opening below, window.open calls are routed to the
        // chrome client instead of loading in this view.
        webSetting.setSupportMultipleWindows(true);
        // Pins text scaling at 100 percent, so the system font size setting does not enlarge page
        // text.
        webSetting.setTextZoom(100);
        webSetting.setLoadWithOverviewMode(true);
        //支持通过js打开新窗口
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //禁止访问文件
        webSetting.setAllowFileAccess(false);
        //开启本地DOM存储
        webSetting.setDomStorageEnabled(true);
        //自动播放音视频
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        viewClientFactory = new WebViewClientFactory();
        this.setWebViewClient(viewClientFactory.createWebViewClient());
        chromeClientFactory = new WebChromeClientFactory();
        this.setWebChromeClient(chromeClientFactory.createChromeClient());
    }

    public JsObjectFactory getJsObjectFactory() {
        return null;
    }

    public WebViewClientFactory getViewClientFactory() {
        return viewClientFactory;
    }

    public WebChromeClientFactory getChromeClientFactory() {
        return chromeClientFactory;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJsObjectFactory(JsObjectFactory jsObjectFactory) {
    }
}
