/*
 * Function object that forwards every invoke call straight to the wrapped onClick callback.
 */
package unnamed

private class ClickDelegate(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
