package com.cymevik.aRepayment.ui.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import unnamed.AppVersion;

/**
 * The "_fenritra" object of the app's web pages: tells a page which app version shows it.
 */
@Keep
public class MyMoneySmsVersionJSInterface {

    @JavascriptInterface
    public String getVersion() {
        return AppVersion.getVersionName();
    }
}
