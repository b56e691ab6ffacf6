package unnamed

/**
 * Attaches an exception that was suppressed while handling another to it. This base works where
 * the platform's Throwable.addSuppressed may be missing: it calls it when it exists and otherwise
 * drops the suppressed exception.
 */
open class SuppressStrategy {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        } catch (e: ReflectiveOperationException) {
            // no addSuppressed on this platform
        }
    }
}
