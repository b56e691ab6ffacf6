/*
 * Click callback that first sets the shared MutableState flag to true, then runs onClick.
 */
package unnamed

import androidx.compose.runtime.MutableState

private class FlagRaisingClickAction(
    private val flag: MutableState<Boolean>,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        flag.value = true
        onClick()
    }
}
