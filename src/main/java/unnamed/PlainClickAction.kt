/*
 * Click handler that forwards each invocation straight to onClick, with no throttling.
 */
package unnamed

class PlainClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
