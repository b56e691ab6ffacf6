/*
 * Wraps EventLogger. Creating a helper first initializes it with TLogger's context and settings.
 * Error and warning calls are then forwarded with their extras unchanged.
 */
package unnamed

class LogHelper {
    /**
     * This runs on every construction, so each new LogHelper reinitializes EventLogger.
     */
    init {
        EventLogger.init(
            TLogger.getContext(),
            TLogger.getAppId(),
            TLogger.getChannel(),
            TLogger.getProductName(),
            TLogger.isDebugEnabled(),
            TLogger.isConsoleEnabled()
        )
    }

    /**
     * 错误日志
     */
    fun logError(
        module: String?,
        category: String?,
        tag: String,
        message: String?,
        throwable: Throwable?,
        extras: Map<String, Any?>?
    ) {
        EventLogger.logErrorWithExtras(
            module,
            category,
            tag,
            message,
            throwable,
            extras
        )
    }

    /**
     * Takes the same arguments as logError and forwards them at warning level.
     */
    fun logWarning(
        module: String?,
        category: String?,
        tag: String,
        message: String?,
        throwable: Throwable?,
        extras: Map<String, Any?>?
    ) {
        EventLogger.logWarnWithExtras(
            module,
            category,
            tag, message, throwable, extras
        )
    }
}
