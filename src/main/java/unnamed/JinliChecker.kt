package unnamed

import android.text.TextUtils

/**
 * Gionee's Amigo ROM, recognised by its version property.
 */
open class JinliChecker : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.gn.sv.version")
    }

    /**
     * Supported when the ro.gn.sv.version system property was read as non-empty.
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(romVersion)
    }
}
