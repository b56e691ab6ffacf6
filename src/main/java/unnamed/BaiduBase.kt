package unnamed

import android.text.TextUtils

/**
 * Baidu's cloud OS, recognised by its version property.
 */
open class BaiduBase : RomInfo() {
    var romVersion: String = ""
        private set

    init {
        romVersion = getSystemProperty("ro.baidu.build.software.version")
    }

    override fun isSupport(): Boolean = !TextUtils.isEmpty(romVersion)
}
