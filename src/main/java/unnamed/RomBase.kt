package unnamed

import android.os.Build

/**
 * Any system no other checker recognised; its version is the build's incremental version.
 */
open class RomBase : RomInfo() {
    val romVersion: String = Build.VERSION.INCREMENTAL ?: ""

    override fun isSupport(): Boolean = true
}
