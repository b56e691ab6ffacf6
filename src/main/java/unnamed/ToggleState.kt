/*
 * Holds an immutable enabled flag and count, with a shared default of disabled and zero.
 */
package unnamed

class ToggleState(
        val enabled: Boolean,
        val count: Int,
) {
    companion object {
        val defaultState = ToggleState(false, 0)
    }
}
