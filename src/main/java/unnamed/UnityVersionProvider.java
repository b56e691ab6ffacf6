/*
 * Reads a version string from the meta-data that the given package declares in its manifest,
 * returning null when it cannot.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UnityVersionProvider implements VersionProvider {
    public final Context context;
    public final String packageName;

    public UnityVersionProvider(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getUnityVersion() {
        PackageManager packageManager = this.context.getPackageManager();

        try {
            // 128 is PackageManager.GET_META_DATA, and without it metaData is not filled. A
            // missing package, an absent key or any exception yields null.
            ApplicationInfo info = packageManager.getApplicationInfo(this.packageName, 128);
            return info.metaData != null ? info.metaData.getString("io.fabric.unity.crashlytics.version") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
