/*
 * Routes log calls at debug, info, warn and error levels to a file logger, and the info, warn and
 * error calls also to a console logger. Each call builds a full line with business type, module
 * type, tag, message and extra data, plus a stack trace where a throwable is given, and passes the
 * file logger a shorter form as well. Warn and error calls also go to the reporter, always when
 * fullReport is set and otherwise with about a one in ten chance. Flushing and console printing
 * are switched through calls on the XLogProcessor class itself.
 */
package unnamed

import android.util.Log

class LogManager2 {
    private val reporter = LogHelper()
    private val consoleLogger = XLogProcessor()
    private val fileLogger = TLogFileLogger(true, 1)
    fun flush() {
        // Called on the XLogProcessor class rather than on consoleLogger.
        XLogProcessor.flush(true)
    }

    fun logDebugLazy(
        businessType: String?, moduleType: String?, tag: String, lazyMessage: () -> String,
        map: Map<String, String>?
    ) {

        // The full line is wrapped in a LazyLogMessage, so neither form of the text is built here;
        // the short form joins the supplier's output with the extra data suffix.
        val fullMessage = LazyLogMessage(businessType, moduleType, tag, lazyMessage, map)
        fileLogger.logLazy(
            LogLevel2.DEBUG,
            tag,
            fullMessage,
            { lazyMessage.invoke() + extraDataSuffix(map) })
    }

    fun logDebug(
        businessType: String?, moduleType: String?, tag: String, message: String?,
        map: Map<String, String>?
    ) {
        fileLogger.log(
            LogLevel2.DEBUG,
            tag,
            "businessType:$businessType moduleType:$moduleType tag:$tag message:$message extraData:$map",
            (message ?: "") + extraDataSuffix(map)
        )
    }


    /**
     * Returns an empty string for a null or empty map, otherwise a line break and the map, so a
     * map {k=v} gives "\n ExtraData: {k=v}".
     */
    private fun extraDataSuffix(map: Map<String, String>?): String {
        return if (map.isNullOrEmpty()) "" else "\n ExtraData: $map"
    }

    fun logError(
        businessType: String?, moduleType: String?, tag: String, message: String?, throwable: Throwable?,
        map: Map<String, String>?, fullReport: Boolean,
    ) {
        val fullLogMessage =
            "businessType:$businessType moduleType:$moduleType tag:$tag message:$message extraData:$map fullReport:$fullReport"
        // Log.getStackTraceString gives an empty string for a null throwable, so without one the
        // text ends right after the line break.
        val logBuilder = StringBuilder()
            .append(fullLogMessage)
            .appendLine()
            .append(Log.getStackTraceString(throwable))
        fileLogger.log(
            LogLevel2.ERROR, tag,
            logBuilder.toString(),
            (message ?: "") + Log.getStackTraceString(throwable) + extraDataSuffix(map)
        )
        // The console gets the same full text that the file logger received.
        consoleLogger.writeLog(
            LogLevel2.ERROR, tag, logBuilder.toString()
        )
        // Without a full report only about one in ten entries is reported
        if (fullReport || (!fullReport && Math.random() < 0.1)) {
            reporter.logError(businessType, moduleType, tag, message, throwable, map)
        }
    }

    fun logInfo(
        businessType: String?, moduleType: String?, tag: String, message: String?, throwable: Throwable?,
        map: Map<String, String>?
    ) {
        val fullLogMessage =
            "businessType:$businessType moduleType:$moduleType tag:$tag message:$message extraData:$map"
        val logBuilder = StringBuilder()
            .append(fullLogMessage)
            .appendLine()
            .append(Log.getStackTraceString(throwable))
        // Unlike warn and error, info entries are never sent to the reporter.
        fileLogger.log(
            LogLevel2.INFO,
            tag,
            logBuilder.toString(),
            (message ?: "") + Log.getStackTraceString(throwable) + extraDataSuffix(map)
        )
        consoleLogger.writeLog(
            LogLevel2.INFO,
            tag,
            logBuilder.toString()
        )
    }

    fun logWarn(
        businessType: String?, moduleType: String?, tag: String, message: String?, throwable: Throwable?,
        map: Map<String, String>?, fullReport: Boolean
    ) {
        val fullLogMessage =
            "businessType:$businessType moduleType:$moduleType tag:$tag message:$message extraData:$map fullReport:$fullReport"
        val logBuilder = StringBuilder()
            .append(fullLogMessage)
            .appendLine()
            .append(Log.getStackTraceString(throwable))
        fileLogger.log(
            LogLevel2.WARN,
            tag,
            logBuilder.toString(),
            (message ?: "") + Log.getStackTraceString(throwable) + extraDataSuffix(map)
        )
        consoleLogger.writeLog(
            LogLevel2.WARN,
            tag,
            logBuilder.toString()
        )
        // Without a full report only about one in ten entries is reported
        if (fullReport || (!fullReport && Math.random() < 0.1)) {
            reporter.logWarning(businessType, moduleType, tag, message, throwable, map)
        }
    }

    fun setConsoleEnabled(enablePrint: Boolean) {
        // Called on the XLogProcessor class rather than on consoleLogger.
        XLogProcessor.switchPrint(enablePrint)
    }
}
