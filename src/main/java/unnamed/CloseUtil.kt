/*
 * Closes a nullable Closeable; if an earlier failure is given, any exception from close is added
 * to it as suppressed rather than thrown.
 */
package unnamed

import java.io.Closeable

object CloseUtil {
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            if (cause == null) {
                // With no earlier failure, an exception from close reaches the caller.
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }
    }
}
