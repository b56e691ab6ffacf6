package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * Camera checks of the bank-card scan.
 */
object ScanCameraUtils {

    /**
     * A device without any camera can't scan; the scan screen itself asks for the permission.
     */
    @JvmStatic
    fun isCameraAvailable(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }
}
