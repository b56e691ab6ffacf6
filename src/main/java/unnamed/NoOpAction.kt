/*
 * Callback that does nothing when invoked, used as a placeholder action.
 */
package unnamed

// 占位事件
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
