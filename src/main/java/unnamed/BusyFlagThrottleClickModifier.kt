/*
 * Adds clickable behaviour to a Modifier, optionally throttled by a remembered busy flag. When
 * throttling, BusyFlagClickAction sets the flag on each accepted click. That recomposes with
 * clicking disabled and restarts the LaunchedEffect, where BusyFlagResetEffect waits
 * intervalMillis and clears the flag again. Without throttling, PlainClickAction forwards clicks
 * directly and the enabled value is used unchanged.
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

class BusyFlagThrottleClickModifier(
    /** 是否开启点击节流防抖。 */
    private val throttle: Boolean,
    /** 节流防抖时间，单位为毫秒。 */
    private val intervalMillis: Long,
    /** 是否启用点击。 */
    private val enabled: Boolean,
    /** 交互源，用于驱动点击状态和波纹效果。 */
    private val source: MutableInteractionSource,
    /** 触摸反馈类型。 */
    private val indication: Indication?,
    /** 点击回调。 */
    private val onClick: () -> Unit
) {
    /**
     * 为传入的 Modifier 添加可定制的可点击功能，并支持可选的节流防抖。
     */
    @Composable
    infix operator fun invoke(modifier: Modifier): Modifier {
        if (throttle) {
            val clicked = remember { mutableStateOf(false) }
            val isSuspend = clicked.isBusy()

            // Keyed on the flag's value, so every busy/idle change cancels the running effect and
            // starts a new one; only a start while busy waits.
            LaunchedEffect(isSuspend) {
                BusyFlagResetEffect(
                    intervalMillis = intervalMillis,
                    state = clicked
                )()
            }
            // Disabled while busy, so with intervalMillis 300 a second tap within 300 ms of the
            // first is ignored.
            val finalEnabled = enabled && !clicked.isBusy()
            return modifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = finalEnabled,
                onClick = BusyFlagClickAction(
                    onClick = onClick,
                    state = clicked
                )
            )
        } else {
            return modifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = PlainClickAction(onClick = onClick)
            )
        }
    }

    /**
     * Thin accessors on the flag's value; isBusy and setBusy delegate to readBusy and writeBusy.
     */
    companion object {
        fun MutableState<Boolean>.isBusy(): Boolean = readBusy()

        fun MutableState<Boolean>.setBusy(value: Boolean) = writeBusy(value)

        fun MutableState<Boolean>.readBusy(): Boolean = value

        fun MutableState<Boolean>.writeBusy(value: Boolean) {
            this.value = value
        }
    }
}
