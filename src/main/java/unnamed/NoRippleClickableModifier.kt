/*
 * Wraps a click handler in a modifier with no indication and, optionally, throttling.
 * NoRippleClickModifier remembers one interaction source and passes it, a 300 interval and a null
 * indication to ThrottleClickModifier inside composed. NoRippleClickableModifier calls clickable
 * directly. When throttling, it keeps a remembered Boolean busy flag that disables clicks while
 * true, and a LaunchedEffect keyed on that flag runs NoRippleResetEffect. The companion's
 * extensions read and write the flag's value.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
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
        // Remembered in the caller's composition, so every recomposition passes the same source to
        // the inner modifier.
        val source = remember {
            MutableInteractionSource()
        }
        // composed builds the modifier per element it is applied to, which gives the inner
        // composable call its own composition scope.
        return thisModifier.composed {
            ThrottleClickModifier(
                throttled,
                300,
                enabled,
                source, null, onClick
            )(this)
        }
    }
}

class NoRippleClickableModifier(
    private val throttle: Boolean,
    private val intervalMillis: Long,
    private val enabled: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication?
) {
    @Composable
    infix operator fun invoke(modifier: Modifier): Modifier {
        if (throttle) {
            val clicked = remember { mutableStateOf(false) }
            // Keying the effect on this value restarts it each time the flag changes between false
            // and true.
            val isSuspend = clicked.isBusy()
            LaunchedEffect(isSuspend) {
                NoRippleResetEffect(intervalMillis, clicked)()
            }
            return modifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled && !clicked.isBusy(),
                onClick = NoRippleClickAction(state = clicked)
            )
        } else {
            return modifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = NoRippleNoOpAction()
            )
        }
    }

    companion object {
        /**
         * isBusy and setBusy only delegate to readBusy and writeBusy, which touch the state's
         * value directly.
         */
        fun MutableState<Boolean>.isBusy(): Boolean = readBusy()

        fun MutableState<Boolean>.setBusy(value: Boolean) = writeBusy(value)

        fun MutableState<Boolean>.readBusy(): Boolean = value

        fun MutableState<Boolean>.writeBusy(value: Boolean) {
            this.value = value
        }
    }
}
