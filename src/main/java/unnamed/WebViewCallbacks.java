package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.core.view.WindowCompat;

import com.cymevik.repayment.base.router.provider.MainProvider;

/**
 * What a web page's client reports to: links the page opens go through the app's scheme
 * processors (MainProvider), page and bar changes go to the page's host.
 */
public abstract class WebViewCallbacks {

    /**
     * The url last opened in a new window, until the web page resumes; a link to the same url is
     * loaded in place instead of opening another window.
     */
    public static String pendingUrl = "";

    private SchemeProcessor processor;

    public abstract WebViewHost getNavigator();

    public abstract void handleUri(Context context, Uri uri);

    public abstract void setTitle(String title);

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void setActivityFlag(Context context, boolean active);

    public abstract void setPullRefreshEnabled(boolean enabled);

    public abstract void setCloseHidden(Context context, boolean hidden);

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        MainProvider provider = ProviderRouter.getMainProvider();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            processor = provider.getHttpSchemeProcessor(url);
        } else {
            processor = provider.getFenritraSchemeProcessor(url);
        }
        return processor != null && processor.process(this, view);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (processor != null) {
            processor.onSchemeResult(requestCode, resultCode, data);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TLogger.logDebug("WebViewCallbacks", "error " + errorCode + " " + description + ": " + failingUrl);
        setActivityFlag(view.getContext(), false);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        TLogger.logDebug("WebViewCallbacks", "http " + response.getStatusCode() + ": " + request.getUrl());
    }

    public void openNewWindow(Context context, Uri uri) {
        pendingUrl = UrlUtil.getQueryParameterOrDecode(uri, "url", true);
        handleUri(context, uri);
    }

    public void setCustomTitle(String title) {
        setTitle(title);
    }

    public void setVisible(boolean visible) {
        onVisibilityChanged(visible);
    }

    public void applyStatusBar(Activity activity, boolean dark) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }
}
