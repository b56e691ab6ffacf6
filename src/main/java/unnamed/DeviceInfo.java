package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device and its system, as the statistics events, request headers and reports send them.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getPlatform() {
        return "Android";
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The maker and model, e.g. "Google Pixel 7". */
    public static String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null || manager.getNetworkOperatorName() == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The id this install goes by (AppDataCache's udid). */
    public static String getUdid() {
        return AppDataCache.Companion.getUdid();
    }

    public static String getDeviceId() {
        return getUdid();
    }

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    /** Pixels, "width*height". */
    public static String getResolution() {
        return metrics().widthPixels + "*" + metrics().heightPixels;
    }

    /** The screen diagonal in inches, one decimal. */
    public static String getScreenSize() {
        DisplayMetrics m = metrics();
        double inches = Math.sqrt(Math.pow(m.widthPixels / m.xdpi, 2) + Math.pow(m.heightPixels / m.ydpi, 2));
        return String.format(java.util.Locale.US, "%.1f", inches);
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since boot, not changed by clock settings: for durations. */
    public static long getElapsedMillis() {
        return SystemClock.elapsedRealtime();
    }
}
