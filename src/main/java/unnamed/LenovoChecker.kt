package unnamed

import android.text.TextUtils

/**
 * Lenovo's VIBE UI, recognised by its version property.
 */
open class LenovoChecker : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.lenovo.lvp.version")
    }

    /**
     * Supported when the ro.lenovo.lvp.version system property was read as non-empty.
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(romVersion)
    }
}
