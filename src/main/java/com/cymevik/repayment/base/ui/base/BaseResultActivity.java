/*
 * Connects an activity to web content by holding a WebView, an ActivityResultHandler bridge and a
 * WebFunctionManager. Activity results go first to WebResultDispatcher for the WebView, then to
 * the manager, then to the bridge. On resume the manager is notified. On destroy the bridge is
 * released, the manager is told, and the activity is unbound from JsBridgeManager.
 */
package com.cymevik.repayment.base.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cymevik.repayment.base.jssdk.webfunction.WebFunctionManager;

import unnamed.ActivityResultHandler;
import unnamed.JsBridgeManager;
import unnamed.TLogger;
import unnamed.WebResultDispatcher;

public class BaseResultActivity extends AppCompatActivity {
    public Context activityContext;

    public AppCompatActivity self;


    public WebView webView;
    public ActivityResultHandler webBridge;
    public WebFunctionManager webFunctionManager;


    public WebView getWebView() {
        return webView;
    }

    public ActivityResultHandler getWebBridge() {
        return webBridge;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setWebBridge(ActivityResultHandler webBridge) {
        // Keeps only the first non-null bridge; later calls, and null, are ignored.
        if (getWebBridge() != null || webBridge == null) return;
        this.webBridge = webBridge;
    }

    /**
     * Null is ignored, so the manager cannot be cleared through this setter.
     */
    public void setWebFunctionManager(WebFunctionManager webFunctionManager) {
        if (webFunctionManager != null) {
            this.webFunctionManager = webFunctionManager;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate only runs on the first call for this instance
        if (this.self == null) {
            super.onCreate(savedInstanceState);
        }
        // Set after super so subclasses can use activityContext and self as soon as this returns.
        this.activityContext = this;
        this.self = (AppCompatActivity)this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogger.logDebug(this.getClass().getSimpleName(), "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (this.webView != null) {
            // The WebView dispatch happens before super.onActivityResult; the manager and bridge
            // are called after it.
            WebResultDispatcher.getInstance().dispatchResult(this.webView, requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (this.webFunctionManager != null) {
            this.webFunctionManager.onActivityResult(requestCode, resultCode, data);
        }

        if (this.webBridge != null) {
            this.webBridge.onActivityResult(requestCode, resultCode, data);
        }

    }



    public void onDestroy() {
        super.onDestroy();
        if (this.webBridge != null) {
            this.webBridge.release();
        }

        if (this.webFunctionManager != null) {
            this.webFunctionManager.onDestroy();
        }

        JsBridgeManager.getInstance().unbindActivity(this);
    }

    public void onResume() {
        super.onResume();
        if (this.webFunctionManager != null) {
            this.webFunctionManager.onResume();
        }

    }

    public WebFunctionManager getWebFunctionManager() {
        return this.webFunctionManager;
    }


}
