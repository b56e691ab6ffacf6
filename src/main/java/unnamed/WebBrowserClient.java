package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.cymevik.repayment.loan.ui.LoanWebBrowserActivity;

/**
 * Adapts web-view host callbacks to the loan browser screen. Titles and refresh flags go to the
 * LoanFenritraWebViewClientExt callback. Progress and close-button visibility go straight to the
 * activity when the context is a LoanWebBrowserActivity. Opened URIs are either routed inside the
 * app or shown in a new browser activity.
 */
public class WebBrowserClient extends WebViewCallbacks {
    public final LoanFenritraWebViewClientExt callback;
    public final WebViewHost navigator;

    public WebBrowserClient(LoanFenritraWebViewClientExt base, WebViewHost navigator) {
        this.callback = base;
        this.navigator = navigator;
    }

    @Override
    public WebViewHost getNavigator() {
        return navigator;
    }

    @Override
    public void handleUri(Context context, Uri uri) {
        // The target is the url query parameter of the incoming URI, decoded when needed.
        String url = UrlUtil.getQueryParameterOrDecode(uri, "url", true);

        // URLs the router accepts are routed directly; every other URL opens in
        // LoanWebBrowserActivity.
        if (RouterUtils.canRouteH5Url(url)) {
            TLogger.logDebug("BaseWebClientServer", "Router direct");
            RouterUtils.routeUrl(context, url);
        } else {
            LoanWebBrowserActivity.startLoanWebActivity(context, url);
        }
    }

    @Override
    public void setTitle(String title) {
        // The page title is passed on through onUrlChanged.
        callback.onUrlChanged(title);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // One flag drives both refresh and pull-to-refresh, so they are always on or off together.
        callback.setRefreshEnabled(visible);
        callback.setPullRefreshEnabled(visible);
    }

    @Override
    public void setActivityFlag(Context context, boolean active) {
        if(context instanceof LoanWebBrowserActivity){
            ((LoanWebBrowserActivity)context).setProgressVisible(active);
        }
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        // Delegates to onVisibilityChanged, so enabling pull-to-refresh also enables refresh.
        onVisibilityChanged(enabled);
    }

    @Override
    public void setCloseHidden(Context context, boolean hidden) {
        // Contexts of any other type are ignored without error.
        if (context instanceof LoanWebBrowserActivity) {
            ((LoanWebBrowserActivity) context).titleBar.closeView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

}
