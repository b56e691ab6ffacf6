package unnamed

import android.content.Context

/**
 * A phone maker's system (ROM), recognised by the system properties it sets.
 */
abstract class RomInfo {

    abstract fun isSupport(): Boolean

    /** What RomUtils2 records for this system: the base record, which each checker completes. */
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
