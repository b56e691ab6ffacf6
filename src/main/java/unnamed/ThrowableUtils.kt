package unnamed

/**
 * Owners are compared by identity; an exception from another owner is rethrown.
 */
fun rethrowIfMismatch(exception: ScanException, owner: OwnerToken<*>) {
    if (exception.owner !== owner) throw exception
}
