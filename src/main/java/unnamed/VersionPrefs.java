package unnamed;

import android.content.SharedPreferences;

/**
 * The version the app last ran as (code, name, build time) and, after an upgrade, the one before it.
 * The start-up migration backs up the last values and then writes the current ones.
 */
public final class VersionPrefs {

    private static final SharedPreferences prefs =
            AppContext.getContext().getSharedPreferences("version_prefs", 0);

    private VersionPrefs() {
    }

    public static int getLastVersionCode() {
        return prefs.getInt("versionCode", 0);
    }

    public static String getLastVersionName() {
        return prefs.getString("versionName", "");
    }

    public static long getLastBuildTime() {
        return prefs.getLong("buildTime", 0L);
    }

    public static void setVersionCode(int versionCode) {
        prefs.edit().putInt("versionCode", versionCode).apply();
    }

    public static void setVersionName(String versionName) {
        prefs.edit().putString("versionName", versionName).apply();
    }

    public static void setBuildTime(long buildTime) {
        prefs.edit().putLong("buildTime", buildTime).apply();
    }

    public static void backupVersionCode(int versionCode) {
        prefs.edit().putInt("preVersionCode", versionCode).apply();
    }

    public static void backupVersionName(String versionName) {
        prefs.edit().putString("preVersionName", versionName).apply();
    }

    public static void backupBuildTime(long buildTime) {
        prefs.edit().putLong("preBuildTime", buildTime).apply();
    }

    /**
     * The version name the app had before its last upgrade; empty before any upgrade.
     */
    public static String getPreviousVersion() {
        return prefs.getString("preVersionName", "");
    }
}
