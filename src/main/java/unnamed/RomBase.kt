package unnamed

/**
 * The fallback for any other system: it matches every device, and its version is the build's
 * incremental version.
 */
open class RomBase : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.build.version.incremental")
    }

    override fun isSupport(): Boolean = true
}
