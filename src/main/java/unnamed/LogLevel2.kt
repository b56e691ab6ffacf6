/*
 * Maps four log levels to their android.util.Log priority constants.
 */
package unnamed

import android.util.Log

enum class LogLevel2(val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}
