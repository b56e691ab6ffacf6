package unnamed

/**
 * The bill-import module's log: the app log under the import's own group.
 */
object ImportLogger {
    private const val GROUP = "账单导入"
    private const val MODULE = "billimport"

    fun d(tag: String, message: String) {
        TLogger.logDebug(tag, message)
    }

    fun i(tag: String, message: String) {
        TLogger.logInfo(GROUP, MODULE, tag, message)
    }

    fun debug(tag: String, message: String) {
        d(tag, message)
    }

    fun info(tag: String, message: String) {
        i(tag, message)
    }

    fun error(tag: String, th: Throwable) {
        TLogger.logError(GROUP, MODULE, tag, th.message.orEmpty(), th, null)
    }

    fun logError(tag: String, th: Throwable) {
        error(tag, th)
    }

    fun errorWithMessage(tag: String, th: Throwable, message: String) {
        reportError(tag, th, message)
    }

    /** An error with a note of what the caller was doing. */
    fun reportError(tag: String, th: Throwable, message: String) {
        TLogger.logError(GROUP, MODULE, tag, message, th, null)
    }
}
