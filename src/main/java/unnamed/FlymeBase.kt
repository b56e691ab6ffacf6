package unnamed

/**
 * Meizu's Flyme, recognised by "flyme" in its build display id, which also serves as its version.
 */
open class FlymeBase : RomInfo() {

    var romVersion: String = ""

    init {
        romVersion = getSystemProperty("ro.build.display.id")
    }

    override fun isSupport(): Boolean {
        return romVersion.contains("flyme", ignoreCase = true)
    }
}
