/*
 * Static switches and helpers for Android logging. A message is written only when both the global
 * flag and its level flag are set, and it is prefixed with the shared tag and separator.
 * setEnabled sets all six flags to one value, so the level defaults below are overwritten once it
 * is called.
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    public static boolean logEnabled = true;// Log是否开启
    public static String tag = "MCS";
    public static boolean fileLogEnabled;
    public static boolean debugLogEnabled = true;// Debug Log
    public static boolean infoLogEnabled;
    public static boolean verboseLogEnabled = true;
    public static boolean errorLogEnabled = true;// Error Log
    // 日志分隔符
    public static String separator = "-->";

    public static void setEnabled(boolean isEnable) {
        logEnabled = isEnable;
        fileLogEnabled = logEnabled;
        debugLogEnabled = logEnabled;
        infoLogEnabled = logEnabled;
        verboseLogEnabled = logEnabled;
        errorLogEnabled = logEnabled;
    }

    public static boolean isEnabled() {
        return logEnabled;
    }

    public static void logDebug(String msg) {
        if (debugLogEnabled && logEnabled) {
            // Untagged methods log under a fixed Android tag and put LogUtils.tag inside the
            // message; e.g. tag MCS and msg hi give "MCS-->hi".
            Log.d("mcssdk---", tag + separator + msg);
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (debugLogEnabled && logEnabled) {
            // The tag parameter becomes the Android tag, while the class field still prefixes the
            // message.
            Log.d(tag, LogUtils.tag + separator + msg);
        }
    }

    public static void logError(String msg) {
        if (errorLogEnabled && logEnabled) {
            Log.e("mcssdk---", tag + separator + msg);
        }
    }


    public static void logErrorWithTag(String tag, String msg) {
        if (errorLogEnabled && logEnabled) {
            Log.e(tag, LogUtils.tag + separator + msg);
        }
    }

    /**
     * Logs the throwable with its stack trace under tag, prefixed with the module and product.
     */
    public static void logErrorThrowable(String module, String product, String tag, Throwable th) {
        // Gated by the error flags through logErrorWithTag; e.g. module A and product B give
        // "MCS-->A-->B-->" followed by the stack trace.
        logErrorWithTag(tag, module + separator + product + separator + Log.getStackTraceString(th));
    }
}
