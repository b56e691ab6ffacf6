/*
 * WebView client that hands navigation, error and activity-result events to a WebBrowserClient
 * delegate built in the constructor, and reads a pull-refresh switch from URLs as pages finish or
 * are intercepted. The constructor also wires a JS bridge and, for BaseResultActivity hosts, a
 * WebFunctionManager onto the host activity. The needDisableRefresh flag persists between
 * handleRefreshConfig calls, so a setting taken from one URL carries over to later URLs that lack
 * the parameter.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cymevik.repayment.base.jssdk.webfunction.WebFunctionManager;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

public abstract class LoanFenritraWebViewClientExt extends BaseWebViewClient {
    public WebViewCallbacks delegate;
    public boolean needDisableRefresh = true;

    public LoanFenritraWebViewClientExt(WebViewHost webViewHost) {
        // Created before the bridge setup below, because getDelegate() passes this same instance
        // into JsInterfaceImpl.
        this.delegate = new WebBrowserClient(this, webViewHost);
        try {
            Activity activity = webViewHost.getActivity();
            if (activity != null) {
                JsSdkFacade.initJsBridge(activity, new JsInterfaceImpl(activity, getDelegate()));
                if (activity instanceof BaseResultActivity) {
                    ((BaseResultActivity) activity).setWebFunctionManager(new WebFunctionManager(activity));
                }
            }
        } catch (Exception e) {
            // Any failure in bridge or manager setup is only logged; the delegate is already set,
            // so the client still forwards events.
            TLogger.logErrorThrowable("业务排查", "loan", "LoanFenritraWebViewClientExt", e);
        }
    }

    /**
     * Example: knIsDisablePullRefresh=true makes parseBoolean return true, so the flag becomes
     * false and pull refresh is switched off. Any other non-empty value, such as yes or false,
     * sets the flag to true. An absent or empty parameter leaves the flag as it was, and this
     * method never re-enables pull refresh.
     */
    public final void handleRefreshConfig(String url) {
        String queryParameterFromUrl = UrlUtil.getQueryParameterFromUrl(url, "knIsDisablePullRefresh");
        if (!TextUtils.isEmpty(queryParameterFromUrl)) {
            TLogger.logDebug("LoanFenritraWebViewClientExt", "Set knIsDisablePullRefresh: " + queryParameterFromUrl);
            setRefreshEnabled(!Boolean.parseBoolean(queryParameterFromUrl));
        }
        if (!this.needDisableRefresh) {
            TLogger.logDebug("LoanFenritraWebViewClientExt", "Disable refresh ");
            setPullRefreshEnabled(false);
        }
    }

    public WebViewCallbacks getDelegate() {
        return this.delegate;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.delegate.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        // Always re-posts the form data without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // handleRefreshConfig still runs when there is no host.
        if (getHost() != null) {
            super.onPageFinished(webView, url);
        }
        handleRefreshConfig(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        this.delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    public abstract void onUrlChanged(String url);

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    public void setRefreshEnabled(boolean enabled) {
        this.needDisableRefresh = enabled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Logs the view's current URL, not the url being navigated to.
        TLogger.logDebug("LoanFenritraWebViewClientExt", "Current url: " + webView.getUrl());
        handleRefreshConfig(url);
        return this.delegate.shouldOverrideUrlLoading(webView, url);
    }
}
