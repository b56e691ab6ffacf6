/*
 * Reads two ROM system properties at construction and reports support when either one is
 * non-empty.
 */
package unnamed

import android.text.TextUtils

open class RomVersionChecker2 : RomInfo() {
    var romVersion = ""
    var oppoVersion = ""

    init {
        // Runs after the "" initializers above, so the loaded values are not overwritten.
        loadVersions()
    }

    private fun loadVersions() {
        romVersion = getSystemProperty("ro.rom.different.version")
        oppoVersion = getSystemProperty("ro.build.version.opporom")
    }

    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(oppoVersion) || !TextUtils.isEmpty(romVersion)
    }
}
