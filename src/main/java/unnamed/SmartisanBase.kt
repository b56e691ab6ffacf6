package unnamed

import android.text.TextUtils

/**
 * Smartisan OS, recognised by its version property.
 */
open class SmartisanBase : RomInfo() {
    var romVersion: String = ""
        private set

    init {
        romVersion = getSystemProperty("ro.smartisan.version")
    }

    override fun isSupport(): Boolean = !TextUtils.isEmpty(romVersion)
}
