package unnamed

import java.io.File

/**
 * Whether the device is rooted: an su binary stands in one of the places root tools put it.
 */
object RootUtils {

    private val SU_PATHS = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/su/bin/su"
    )

    @JvmStatic
    fun isRoot(): Boolean = SU_PATHS.any { File(it).exists() }
}
