package unnamed

import android.util.Log

/**
 * Writes one log line to logcat, with the throwable's stack trace after the message.
 */
object LogWriter {

    @JvmStatic
    fun write(tag: String?, level: Int, message: String?, throwable: Throwable?) {
        val text = if (throwable == null) message.orEmpty() else message.orEmpty() + "\n" + Log.getStackTraceString(throwable)
        Log.println(level, tag ?: "", text)
    }
}
