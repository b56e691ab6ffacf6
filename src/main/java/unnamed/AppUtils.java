package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The build's channel (partner code) and debug flags. The channel is the application's meta-data
 * "CHANNEL"; without one it is "product", as AppProviderImpl reports an unread channel.
 */
public final class AppUtils {

    private static String channel;

    private AppUtils() {
    }

    public static synchronized String getChannel() {
        if (channel == null) {
            channel = "product";
            try {
                Context context = AppContext.getContext();
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null && metaData.getString("CHANNEL") != null) {
                    channel = metaData.getString("CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                android.util.Log.w("AppUtils", "channel", e);
            }
        }
        return channel;
    }

    public static String getCurrentChannel() {
        return getChannel();
    }

    /**
     * The partner code is the channel the build was made for.
     */
    public static String getPartnerCode() {
        return getChannel();
    }

    public static String getPartner() {
        return getPartnerCode();
    }

    /**
     * The card and loan marketing builds ("applycard..." / "applyloan..." channels) open their
     * marketing page on the first launch (SplashActivity).
     */
    public static boolean isApplyCardChannel() {
        return getChannel().startsWith("applycard");
    }

    public static boolean isApplyLoanChannel() {
        return getChannel().startsWith("applyloan");
    }

    public static boolean isDebuggable() {
        Context context = AppContext.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebuggable();
    }

    public static boolean isDebugBuild() {
        return isDebuggable();
    }

    public static boolean isDebugMode() {
        return isDebuggable();
    }

    /**
     * True while the app talks to the test server (UrlConfig.setEnvironment).
     */
    public static boolean isTestMode() {
        return UrlConfig.isTestServer;
    }

    public static boolean isTsEnabled() {
        return UrlConfig.isTestServer;
    }

    /**
     * The client description sent in the web views' user agent.
     */
    public static String getClientInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("platform", "Android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("version", AppVersion.getVersionName());
            info.put("channel", getChannel());
        } catch (JSONException e) {
            android.util.Log.w("AppUtils", "clientInfo", e);
        }
        return info.toString();
    }
}
