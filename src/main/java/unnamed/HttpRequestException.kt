package unnamed

/**
 * A request that failed: no answer (the cause is the I/O error) or an unsuccessful one. The callers
 * of the HTTP client catch it as the failed API call it is.
 */
open class HttpRequestException(message: String, cause: Throwable? = null) : ApiException(message, cause)
