/*
 * Reads the ro.rom.version system property on construction and reports support only when the read
 * value is non-empty.
 */
package unnamed

import android.text.TextUtils

open class RomVersionChecker : RomInfo() {

    var romVersion: String = ""
        private set

    init {
        loadRomVersion()
    }

    fun loadRomVersion() {
        romVersion = getSystemProperty("ro.rom.version")
    }

    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(romVersion)
    }
}
