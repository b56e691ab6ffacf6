package com.cymevik.repayment.compose.ext

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import unnamed.alphaClick
import unnamed.throttleClick

/**
 * 无涟漪效果的点击，300ms 内只响应一次
 */
fun Modifier.noRippleClickable(onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    throttleClick(throttle = true, source = interactionSource, onClick = onClick)
}

/**
 * 带涟漪效果的点击，涟漪取 backgroundColor（Unspecified 时用主题色）
 */
fun Modifier.rippleClickable(
    backgroundColor: Color = Color.Unspecified,
    enabled: Boolean = true,
    throttle: Boolean = true,
    onClick: () -> Unit
) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    throttleClick(
        throttle = throttle,
        enabled = enabled,
        source = interactionSource,
        indication = ripple(color = backgroundColor),
        onClick = onClick
    )
}

/**
 * A throttled click with the press-alpha feedback (unnamed.alphaClick), enabled.
 */
fun Modifier.alphaClick(onClick: () -> Unit) = alphaClick(enabled = true, throttle = true, onClick = onClick)

/**
 * The same with the enabled and throttle flags given.
 */
fun Modifier.alphaClick(enabled: Boolean, throttle: Boolean, onClick: () -> Unit) =
    alphaClick(enabled = enabled, throttle = throttle, onClick = onClick)
