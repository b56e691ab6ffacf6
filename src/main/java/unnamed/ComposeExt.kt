/*
 * Click modifiers that can drop rapid repeat taps and fade an element while pressed. alphaClick
 * makes one interaction source per element and shares it with throttleClick and
 * rememberPressAlpha, so the click's press state drives the alpha. throttleClick wraps clickable
 * with no default indication and, when throttling, gates it on a cooling-down flag.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import kotlinx.coroutines.delay

/**
 * 可设置需要增加透明度点击动画的点击事件
 */
fun Modifier.alphaClick(
    enabled: Boolean = true,
    throttle: Boolean = true,
    onClick: (() -> Unit)?
) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.throttleClick(
        throttle = throttle,
        enabled = enabled,
        source = interactionSource,
        onClick = onClick
    ).then(
        Modifier.alpha(rememberPressAlpha(interactionSource))
    )
}

fun Modifier.throttleClick(
    throttle: Boolean,
    throttleDelayMillis: Long = 300,
    enabled: Boolean = true,
    source: MutableInteractionSource,
    indication: Indication? = null,
    onClick: (() -> Unit)?,
) = composed {
    if (throttle) {
        // After a click, clicks stay disabled until the delay has passed
        val coolingDown = remember { mutableStateOf(false) }
        // The effect is keyed on the flag, so a click that sets it restarts the effect. After
        // 300ms by default it sets the flag back to false, and the rerun then does nothing.
        LaunchedEffect(coolingDown.value) {
            if (coolingDown.value) {
                delay(throttleDelayMillis)
                coolingDown.value = !coolingDown.value
            }
        }
        // A null onClick still counts as a click and starts the cool-down.
        clickable(
            interactionSource = source,
            indication = indication,
            enabled = enabled && !coolingDown.value,
            onClick = {
                coolingDown.value = true
                onClick?.invoke()
            }
        )
    } else {
        clickable(
            interactionSource = source,
            indication = indication,
            enabled = enabled,
            onClick = { onClick?.invoke() }
        )
    }
}
