package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity;
import com.cymevik.repayment.base.jssdk.webfunction.WebFunctionManager;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;

/**
 * 带下拉刷新功能的 client of the card and loan pages: the links a page opens go through the app's
 * scheme processors (WebViewCallbacks); the page can hide the native bar and turn off pulling
 * (knIsDisablePullRefresh).
 */
public class WebViewClientExt extends BaseWebViewClient {

    public final WebViewHost host;
    public final WebViewCallbacks delegate;
    public boolean nativeBarEnabled = true;
    public boolean pullDownEnabled = true;

    public WebViewClientExt(WebViewHost host) {
        this.host = host;
        this.delegate = new WebViewCallbacks() {
            @Override
            public WebViewHost getNavigator() {
                return WebViewClientExt.this.host;
            }

            @Override
            public void handleUri(Context context, Uri uri) {
                String url = UrlUtil.getQueryParameterOrDecode(uri, "url", true);
                if (RouterUtils.canRouteH5Url(url)) {
                    RouterUtils.routeUrl(context, url);
                } else {
                    ApplyCardAndLoanWebBrowserActivity.launchUrlInNewTask(context, url);
                }
            }

            @Override
            public void setTitle(String title) {
                Activity activity = WebViewClientExt.this.host.getActivity();
                if (activity != null) {
                    activity.setTitle(title);
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                nativeBarEnabled = visible;
            }

            @Override
            public void setActivityFlag(Context context, boolean active) {
                // the page's progress shows in the pull header; nothing else to switch
            }

            @Override
            public void setPullRefreshEnabled(boolean enabled) {
                WebViewClientExt.this.setPullRefreshEnabled(enabled && pullDownEnabled);
            }

            @Override
            public void setCloseHidden(Context context, boolean hidden) {
                // these pages have no close button of their own
            }
        };
        // the JS bridge as the loan pages' client binds it; a failure is logged and dropped
        try {
            Activity activity = host.getActivity();
            JsSdkFacade.initJsBridge(activity, new JsInterfaceImpl(activity, delegate));
            if (activity instanceof BaseResultActivity) {
                ((BaseResultActivity) activity).setWebFunctionManager(new WebFunctionManager(activity));
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("业务排查", "web", "WebViewClientExt", e);
        }
    }

    public boolean isNativeBarEnabled() {
        return nativeBarEnabled;
    }

    /** Off: the page can't be pulled to refresh, whatever it asks later. */
    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
        setPullRefreshEnabled(enabled);
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        super.setPullRefreshEnabled(enabled && pullDownEnabled);
    }

    /** Where the screen hands the results of what a page started (camera, album, contacts). */
    public WebViewCallbacks getActivityResultHandler() {
        return delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        delegate.onReceivedHttpError(view, request, errorResponse);
    }
}
