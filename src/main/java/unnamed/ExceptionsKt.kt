/*
 * Rethrows the stored exception for a FailedOutcome and does nothing otherwise.
 */
package unnamed

public fun Outcome<*>.throwIfFailed() { if (this is FailedOutcome) { throw exception } }
