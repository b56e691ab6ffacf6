package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ThrottleClickModifier(
    private val enabled: Boolean,
    private val duration: Long,
    private val needCheck: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication,
    private val vm: FreePeriodVM
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // When enabled, a click blocks further clicks until the reset effect clears the flag after
        // duration ms. Otherwise clicks are gated only by needCheck.
        val w = if (enabled) {
            // true while clicks are blocked for the throttle window
            val m = remember { mutableStateOf(false) }
            val flag = m.value
            val handler = remember(m, duration) { ThrottleResetEffect(duration, m) }
            // This is keyed on the flag, so it relaunches on every flip. A true flag waits, then
            // clears it; a false one returns at once.
            LaunchedEffect(flag) { handler() }
            // This shadows the constructor's enabled. With needCheck false, clicks stay off in
            // both branches.
            val enabled = needCheck && !m.value
            composed.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = ThrottleClickAction(m, vm)
            )
        } else {
            composed.clickable(
                interactionSource = source,
                indication = indication,
                enabled = needCheck,
                onClick = ClickTrackAction(vm)
            )
        }
        return w
    }
}
