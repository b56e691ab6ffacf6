/*
 * Shows a toast prefixed with "debug模式:" only when a debug check passes. logDebug and
 * logDebugChecked both ask the app provider, while logDebugGlobal asks AppUtils.isDebuggable.
 */
package unnamed;

public class DebugLog {
    public static void logDebug(String message) {
        if (ProviderRouter.getAppProvider().isDebug()) {
            ToastUtil.show("debug模式:" + message);
        }
    }

    public static void logDebugGlobal(String message) {
        if (AppUtils.isDebuggable()) {
            ToastUtil.show("debug模式:" + message);
        }
    }

    public static void logDebugChecked(String message) {
        if (ProviderRouter.getAppProvider().isDebug()) {
            ToastUtil.show("debug模式:" + message);
        }
    }
}
