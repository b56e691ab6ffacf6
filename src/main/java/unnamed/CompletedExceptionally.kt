package unnamed

/**
 * The state of a job or continuation that ended with [cause]; [handled] tells whether a handler
 * has already taken the exception.
 */
internal open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    @JvmField val handled: Boolean = false
) {
    override fun toString(): String = "${classSimpleName}[$cause]"
}
