package unnamed

/**
 * A phone maker's system (ROM), recognised by the system properties it sets.
 */
abstract class RomInfo {

    abstract fun isSupport(): Boolean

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
