/*
 * Reads an installed package's version name, version code and icon once, at construction, from the
 * package manager.
 */
package unnamed

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.TextUtils

class AppInfo(val packageName: String) {

    var versionName: String = ""
        private set
    var versionCode: Int = 0
        private set
    var icon: Drawable? = null
        private set

    /**
     * If the package is missing, NameNotFoundException is caught and the fields keep their
     * defaults: empty name, code 0 and null icon.
     */
    init {
        try {
            val packageManager = AppContext.getContext().packageManager
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).run {
                this@AppInfo.versionName = this.versionName ?: ""
                this@AppInfo.versionCode = this.versionCode
                icon = applicationInfo?.loadIcon(packageManager)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    fun hasVersionName(): Boolean = !TextUtils.isEmpty(versionName)
}
