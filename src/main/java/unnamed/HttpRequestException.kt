package unnamed

import java.io.IOException

/**
 * A request that failed: no answer (the cause is the I/O error) or an unsuccessful one.
 */
open class HttpRequestException(message: String, cause: Throwable? = null) : IOException(message, cause)
