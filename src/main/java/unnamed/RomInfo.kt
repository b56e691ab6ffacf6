package unnamed

import android.content.Context

/**
 * A phone maker's system (ROM), recognised by the system properties it sets.
 */
abstract class RomInfo {

    abstract fun isSupport(): Boolean

    /**
     * The record RomUtils2 reports for this system; each checker fills in its name and version.
     */
    open fun createRomData(context: Context): RomUtils2.RomData = RomUtils2.createBaseRomData()

    /**
     * The system property's value, "" when it is not set or can't be read.
     */
    fun getSystemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, "") as String
    } catch (e: Exception) {
        ""
    }
}
