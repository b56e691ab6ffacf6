/*
 * Connects the share panel's dismissal to the screenshot share. Construction stores the bridge,
 * WebView, handler and fromPage flag. onAllowed requests permissions and lets ShareHelperCallback
 * run the capture on grant, while onDenied replies failure with code 1.
 */
package unnamed;

import android.webkit.WebView;

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;

public class ScreenshotShareListener implements ShareManager.OnDismissListener {
    public final JsInterfaceImpl jsInterface;
    public final WebView webView;
    public final JsCallHandler handler;
    public final boolean fromPage;

    public ScreenshotShareListener(JsInterfaceImpl jsInterface, WebView webView, JsCallHandler handler, boolean fromPage) {
        this.jsInterface = jsInterface;
        this.webView = webView;
        this.handler = handler;
        this.fromPage = fromPage;
    }

    @Override
    public void onAllowed() {
        // Permissions are requested against the bridge's Activity, not the handler's context.
        PermissionUtil2.observePermissions(JsInterfaceImpl.getActivity(jsInterface))
                .subscribe(new ShareHelperCallback(this));
    }

    @Override
    public void onDenied() {
        handler.respond(false, 1, "分享失败", "");
    }
}
