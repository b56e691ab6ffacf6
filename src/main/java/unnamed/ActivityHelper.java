package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;

/**
 * Answers a page's permission query (getPermissionStatus) and its failed calls. The permission
 * handlers of {@link JsHandlerFactory} check a grant and report it here; a code without a runtime
 * permission the app checks is answered as not supported.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The permission is granted. */
    public static void handleGranted(SuiJsCallFactory.JsCallHandler handler) {
        handler.respond(true, 0, "已授权", "");
    }

    /** The permission is not granted (the app does not ask for it here). */
    public static void handleDenied(SuiJsCallFactory.JsCallHandler handler) {
        handler.respond(false, 1, "未授权", "");
    }

    public static void onGranted(SuiJsCallFactory.JsCallHandler handler) {
        handleGranted(handler);
    }

    public static void onDenied(SuiJsCallFactory.JsCallHandler handler) {
        handleDenied(handler);
    }

    /** A permission code for which the app checks no permission. */
    public static void handle(SuiJsCallFactory.JsCallHandler handler) {
        handler.respond(false, 1, "failed, not support", "");
    }

    public static void handleJsCall(SuiJsCallFactory.JsCallHandler handler) {
        handle(handler);
    }

    /** The call came without a screen that can answer it, or with a code out of range. */
    public static void replyError(SuiJsCallFactory.JsCallHandler handler) {
        handler.respond(false, 1, "参数错误", "");
    }
}
