package unnamed

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * android.util.Log priorities: their letters, and the priority of a java.util.logging record.
 */
object LogLevels {

    @JvmStatic
    fun levelName(level: Int): String = when (level) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> level.toString()
    }

    @JvmStatic
    fun levelOf(record: LogRecord): Int {
        val value = record.level.intValue()
        return when {
            value >= Level.SEVERE.intValue() -> Log.ERROR
            value >= Level.WARNING.intValue() -> Log.WARN
            value >= Level.INFO.intValue() -> Log.INFO
            value >= Level.FINE.intValue() -> Log.DEBUG
            else -> Log.VERBOSE
        }
    }
}
