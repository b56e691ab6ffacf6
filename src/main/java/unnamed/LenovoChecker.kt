package unnamed

import android.text.TextUtils

/**
 * Lenovo's VIBE UI, recognised by its version property.
 */
open class LenovoChecker : RomInfo() {
    var romVersion: String = ""
        private set

    init {
        romVersion = getSystemProperty("ro.lenovo.lvp.version")
    }

    override fun isSupport(): Boolean = !TextUtils.isEmpty(romVersion)
}
