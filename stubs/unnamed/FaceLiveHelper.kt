package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the app's face liveness helper, which runs Megvii's MegLive face SDK (a device SDK
 * with native libraries, not served). No face check can run here: the pre-detection answers
 * [CODE_UNAVAILABLE] with that reason and no result, and a face token request answers no token (null).
 */
object FaceLiveHelper {

    const val CODE_UNAVAILABLE = -1

    const val REASON = "face liveness SDK is not available on this device"

    @JvmStatic
    fun startPreDetect(context: Context, bizToken: String, onResult: (Int, String?, String?) -> Unit) {
        onResult(CODE_UNAVAILABLE, REASON, null)
    }

    @JvmStatic
    fun startLive(activity: AppCompatActivity, name: String, id: String, onResult: (String?) -> Unit) {
        onResult(null)
    }
}
