package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * A JsCall made from a web view: keeps the context, the web view and the object (activity or
 * fragment) the call was made for, so a handler can answer on the page later. T is the result type.
 */
public abstract class BaseJsCall<T> implements JsCall {
    private final Context context;
    private final WebView webView;
    private final Object jsObj;

    public BaseJsCall(Context context, WebView webView, Object jsObj) {
        this.context = context;
        this.webView = webView;
        this.jsObj = jsObj;
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The context as an Activity; null when the call was made from another context.
     */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The fragment the call was made for; null when it was made for an activity.
     */
    public Fragment getFragment() {
        return jsObj instanceof Fragment ? (Fragment) jsObj : null;
    }
}
