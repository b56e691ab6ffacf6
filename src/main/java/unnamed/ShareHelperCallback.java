/*
 * Receives the permission result for a screenshot share. It overrides only the granted case,
 * passing the listener's stored WebView, handler, bridge Activity and fromPage flag to
 * ScreenshotHelper.shareCapture.
 */
package unnamed;

public class ShareHelperCallback extends ResultCallback<String[]> {
    public final ScreenshotShareListener callback;

    public ShareHelperCallback(ScreenshotShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionsGranted(String[] permissions) {
        ScreenshotHelper screenshotHelper = ScreenshotHelper.INSTANCE;
        ScreenshotShareListener listener = callback;
        screenshotHelper.shareCapture(
                listener.webView,
                listener.handler,
                JsInterfaceImpl.getActivity(listener.jsInterface),
                callback.fromPage
        );
    }
}
