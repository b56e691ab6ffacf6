/*
 * Reads three software-version system properties into public fields when the object is
 * constructed. It reports support when any of the three is non-empty.
 */
package unnamed

import android.text.TextUtils

/**
 * Get software version info.
 */
open class SoftwareVersionInfo : RomInfo() {
    var swVersion: String = ""
    var swVersionShort: String = ""
    var swVersionRev: String = ""

    init {
        // Runs during construction after the field initializers above set empty strings, so the
        // property values overwrite them.
        readVersionProperties()
    }

    fun readVersionProperties() {
        swVersion = getSystemProperty("ro.lge.swversion")
        swVersionShort = getSystemProperty("ro.lge.swversion_short")
        swVersionRev = getSystemProperty("ro.lge.swversion_rev")
    }

    override fun isSupport(): Boolean {
        // return true if any property is not empty
        return !TextUtils.isEmpty(swVersion) || !TextUtils.isEmpty(swVersionShort) || !TextUtils.isEmpty(swVersionRev)
    }
}
