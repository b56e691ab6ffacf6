package unnamed

import android.text.TextUtils

/**
 * Huawei's EMUI, recognised by its version property.
 */
open class EmuiBase : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.build.version.emui")
    }

    /**
     * Supported when the ro.build.version.emui system property was read as non-empty.
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(romVersion)
    }
}
