package unnamed

/**
 * Where the HTTP client's log lines go (Logger2 forwards to the one HttpClientManager.setLogger set).
 */
interface Logger {
    fun logThrowable(tag: String, e: Throwable)

    fun logDebug(tag: String, msg: String)

    /**
     * The message is built only by the logger, so a logger that drops debug lines need not build it.
     */
    fun logLazy(tag: String, block: () -> String)
}
