/*
 * A click callback that calls onClick with a fixed label and does not touch any throttle state.
 */
package unnamed

class ThrottleClickModifierEPlainClick(
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke("账单「未还」")
    }
}
