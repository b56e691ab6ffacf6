package unnamed

/**
 * Meizu's Flyme, which names itself in the build's display id; that id is its version.
 */
open class FlymeBase : RomInfo() {
    var romVersion: String = ""
        private set

    init {
        romVersion = getSystemProperty("ro.build.display.id")
    }

    override fun isSupport(): Boolean = romVersion.lowercase().contains("flyme")
}
