package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The last package the upgrade downloaded, and its installation.
 */
public final class InstallHelper {

    private static final String PREFS = "upgrade_package";
    private static final String KEY_PATH = "path";

    private InstallHelper() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDownloadedPackage(String path) {
        prefs().edit().putString(KEY_PATH, path).apply();
    }

    /**
     * True while the downloaded package is still on the device.
     */
    public static boolean hasDownloadedPackage() {
        String path = prefs().getString(KEY_PATH, null);
        return path != null && new File(path).isFile();
    }

    /**
     * Hands the downloaded package to the system installer.
     */
    public static void installPackage(Context context) {
        File apk = new File(prefs().getString(KEY_PATH, ""));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtil.toUri(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
