package unnamed

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The TLog file: each entry's labelled form is appended to tlog_yyyyMMdd.log in
 * TLogger.getLogDirectory(); the short form goes to logcat while TLogger's console output is on.
 * Files older than keepDays days are removed when a new day's file is started.
 */
class TLogFileLogger(private val fileEnabled: Boolean, private val keepDays: Int) {
    private var currentFile: File? = null

    fun log(level: LogLevel2, tag: String, message: String, shortMessage: String) {
        if (TLogger.isConsoleEnabled()) {
            Log.println(level.priority, tag, shortMessage)
        }
        if (fileEnabled && TLogger.isFileEnabled()) {
            append(level, tag, message)
        }
    }

    /**
     * Neither message is built unless it is written.
     */
    fun logLazy(level: LogLevel2, tag: String, message: () -> String, shortMessage: () -> String) {
        if (TLogger.isConsoleEnabled()) {
            Log.println(level.priority, tag, shortMessage())
        }
        if (fileEnabled && TLogger.isFileEnabled()) {
            append(level, tag, message())
        }
    }

    @Synchronized
    private fun append(level: LogLevel2, tag: String, message: String) {
        val now = Date()
        val file = File(TLogger.getLogDirectory(), "tlog_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log")
        if (file != currentFile) {
            file.parentFile?.mkdirs()
            val oldest = now.time - keepDays * 24L * 3600 * 1000
            file.parentFile?.listFiles { f -> f.name.startsWith("tlog_") && f.lastModified() < oldest }?.forEach { it.delete() }
            currentFile = file
        }
        file.appendText(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " " + level.name + "/" + tag + ": " + message + "\n"
        )
    }
}
