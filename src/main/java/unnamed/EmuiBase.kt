package unnamed

import android.text.TextUtils

/**
 * Huawei's EMUI, recognised by its version property.
 */
open class EmuiBase : RomInfo() {
    var romVersion: String = ""
        private set

    init {
        romVersion = getSystemProperty("ro.build.version.emui")
    }

    override fun isSupport(): Boolean = !TextUtils.isEmpty(romVersion)
}
