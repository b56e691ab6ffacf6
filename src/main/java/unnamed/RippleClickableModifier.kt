/*
 * Builds a modifier with ripple click feedback. It hands a ripple indication and a remembered
 * interaction source to CardDetailCloseDialogClickModifier, together with the throttled and
 * enabled flags, the fixed value 300L and the view model.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

/**
 * 带涟漪效果的点击
 */
class RippleClickableModifier(
    private val color: Color,
    private val enabled: Boolean,
    private val throttled: Boolean,
    private val vm: CardDetailVM
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val indication = ripple(color = color)
        // remember keeps one interaction source across recompositions, so the ripple and the click
        // handling observe the same press events.
        val interactionSource = remember { MutableInteractionSource() }
        val throttle = CardDetailCloseDialogClickModifier(throttled, 300L, enabled, interactionSource, indication,vm)
        // composed defers building the click modifier until it is applied to each element that
        // uses it.
        return modifier.composed { throttle(this) }
    }
}
