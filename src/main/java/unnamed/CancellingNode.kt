package unnamed

/**
 * A handler that a job calls when it starts cancelling: invoked with the cause (or null), and
 * [cancel]led with it.
 */
abstract class CancellingNode : (Any?) -> Unit {
    abstract fun cancel(cause: Throwable?)
}
