package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The installed version of the app, read from its package info.
 */
public final class AppVersion {

    private AppVersion() {
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AppVersion", "package info", e);
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        String name = packageInfo().versionName;
        return name == null ? "" : name;
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getCurrentVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static int getVersionNumber() {
        return getVersionCode();
    }

    /**
     * When this version was installed or last updated (ms).
     */
    public static long getBuildTime() {
        return packageInfo().lastUpdateTime;
    }

    /**
     * The default of the create/update time columns of tables made now (ms).
     */
    public static long defaultTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Huawei Mobile Services are present when their package is installed.
     */
    public static boolean isHmsAvailable() {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
