/*
 * Adds a suppressed exception except to itself, which addSuppressed would reject with
 * IllegalArgumentException.
 */
package unnamed

public fun Throwable.addSuppressedException(exception: Throwable) {
    if (this === exception) return
    addSuppressed(exception)
}
