package unnamed

import android.text.TextUtils

/**
 * Baidu's ROM, recognised by its version property.
 */
open class BaiduBase : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.baidu.build.software.version")
    }

    /**
     * Supported when the ro.baidu.build.software.version system property was read as non-empty.
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(romVersion)
    }
}
