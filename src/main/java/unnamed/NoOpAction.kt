package unnamed

/**
 * Shared callback that does nothing when invoked.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
