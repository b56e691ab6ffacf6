/*
 * Reads two OS system properties when constructed and reports support when either is non-empty.
 */
package unnamed

import android.text.TextUtils

open class VivoSystemInfo : RomInfo() {
    var osName = ""
        private set
    var osVersion = ""
        private set

    init {
        loadSystemProperties()
    }

    /**
     * Can be called again later to reread both properties.
     */
    fun loadSystemProperties() {
        osName = getSystemProperty("ro.vivo.os.name")
        osVersion = getSystemProperty("ro.vivo.os.version")
    }

    override fun isSupport(): Boolean =
        !TextUtils.isEmpty(osName) || !TextUtils.isEmpty(osVersion)
}
