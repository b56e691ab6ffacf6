package unnamed

import android.text.TextUtils

/**
 * Smartisan OS, recognised by its version property.
 */
open class SmartisanBase : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.smartisan.version")
    }

    /**
     * Supported when the ro.smartisan.version system property was read as non-empty.
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(romVersion)
    }
}
