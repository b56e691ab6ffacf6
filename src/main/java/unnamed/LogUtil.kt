package unnamed

import android.util.Log

/**
 * Logcat output under a caller's tag.
 */
object LogUtil {

    private const val TAG = "LogUtil"

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(tag: String, throwable: Throwable?) {
        Log.e(tag, throwable?.message ?: "", throwable)
    }
}
