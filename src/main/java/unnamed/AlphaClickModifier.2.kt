package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class AlphaClickModifier(
    private val enabled: Boolean,
    private val throttle: Boolean,
    private val vm: LoanProjectVM
) {
    @Composable
    fun Modifier.alphaClick(): Modifier {
        // One source feeds both the click and the press alpha, so pressing drives the fade.
        val interSource = remember { MutableInteractionSource() }
        val throttleClick = composed {
            // 300 ms throttle window with no indication, so press feedback comes only from the
            // alpha.
            ThrottleClickModifier9(
                throttle = throttle,
                delayMillis = 300,
                indication = null,
                enabled = enabled,
                source = interSource,
                vm = vm
            ).run { throttleClick() }
        }
        val alpha = interSource.autoPressAlpha()
        return throttleClick.then(Modifier.alpha(alpha))
    }
}
