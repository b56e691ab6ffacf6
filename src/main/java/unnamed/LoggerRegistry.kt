package unnamed

/**
 * Gives the app's log sink to the HTTP client (Logger2, what HttpClientManager.setLogger sets), so
 * its log lines go where the app's own go.
 */
object LoggerRegistry {

    fun register(sink: LogSink) {
        Logger2.setDelegate(object : Logger {
            override fun logThrowable(tag: String, e: Throwable) {
                sink.logWarning("其他", "base", tag, e)
            }

            override fun logDebug(tag: String, msg: String) {
                sink.logDebug(tag, msg)
            }

            override fun logLazy(tag: String, block: () -> String) {
                sink.logDebug(tag, block())
            }
        })
    }
}
