/*
 * Builds a pager tab click modifier with no ripple and picks either a plain click or a throttled
 * one. Both paths honour clickEnabled and pass the scope, pagerState, page and uiState to a click
 * handler object. In the throttled path, a remembered flag disables the click while it is true. A
 * LaunchedEffect keyed on that flag sets it back to false 300 ms after it turns true.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NoRipplePagerTabModifier(
    private val clickEnabled: Boolean,
    private val throttled: Boolean,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int,
    private val uiState: State<AddLoanRemindUiState>
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The interaction source is remembered outside composed, so both branches use the same
        // instance across recompositions.
        val interaction = remember { MutableInteractionSource() }
        return modifier.composed {
            if (throttled) {
                val isDelayed = remember { mutableStateOf(false) }
                // Re-enables the click once the throttle window has passed
                LaunchedEffect(isDelayed.value) {
                    if (isDelayed.value) {
                        delay(300L)
                        isDelayed.value = !isDelayed.value
                    }
                }
                clickable(
                    interactionSource = interaction,
                    indication = null,
                    enabled = clickEnabled && !isDelayed.value,
                    onClick = ToggleAndScrollClick(isDelayed, scope, pagerState, page, uiState)
                )
            } else {
                clickable(
                    interactionSource = interaction,
                    indication = null,
                    enabled = clickEnabled,
                    onClick = ScrollToPageClick(scope, pagerState, page, uiState)
                )
            }
        }
    }
}
