/*
 * Builds a CancellationException carrying the given message and cause.
 */
package unnamed

import java.util.concurrent.CancellationException

public fun cancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).apply { initCause(cause) }
