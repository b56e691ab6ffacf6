/*
 * Wraps an AppException as an ApiException and keeps the wrapped one in a Java-visible field.
 */
package unnamed

/**
 * an exception wrapper
 *
 */
internal class ExceptionWrapper(e: AppException) : ApiException(e) {
    @JvmField
    var exception: AppException = e
}
