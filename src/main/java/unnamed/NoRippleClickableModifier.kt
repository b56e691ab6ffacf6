package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

class NoRippleClickModifier(
    val enabled: Boolean,
    val throttled: Boolean,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(thisModifier: Modifier): Modifier {
        // Remembered outside composed so every recomposition reuses one source.
        val source = remember {
            MutableInteractionSource()
        }
        return thisModifier.composed {
            // Null indication gives no ripple; the throttle window is fixed at 300 ms.
            ThrottleClickModifier(
                throttled,
                300,
                enabled,
                source, null, onClick
            )(this)
        }
    }
}
