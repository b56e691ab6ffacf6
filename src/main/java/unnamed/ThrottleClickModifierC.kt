/*
 * Builds a Modifier that makes an element clickable and, when enabled is true, throttles it. A
 * click sets a remembered Boolean flag, which switches the clickable off until a LaunchedEffect
 * keyed on the flag waits throttleMillis and resets it. The Composer and changed bits come from
 * the caller, and the groups opened here close in reverse order before returning. Each click hands
 * onClick one fixed label, and with enabled false, clicks depend on clickEnabled only.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ThrottleClickModifierC(
    private val enabled: Boolean,
    private val throttleMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val onClick: (String) -> Unit,
) {
    /**
     * isPending and setPending just forward to readPending and writePending, which read or assign
     * the state's value.
     */
    companion object {
        fun isPending(state: MutableState<Boolean>): Boolean = readPending(state)

        fun setPending(state: MutableState<Boolean>, value: Boolean) {
            writePending(state, value)
        }

        fun readPending(state: MutableState<Boolean>): Boolean = state.value

        fun writePending(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }

    @Composable
    fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        // Opens a replaceable group with a fixed key, which must be matched by endReplaceableGroup
        // on every path.
        composer.startReplaceableGroup(-60503532)

        if (isTraceInProgress()) {
            traceEventStart(
                -60503532,
                changed,
                -1,
                "com.cymevik.repayment.compose.ext.throttleClick.<anonymous> (ComposeExt.kt:85)",
            )
        }

        val resultModifier: Modifier =
            if (enabled) {
                // This is a manual remember: the first composition finds Composer.Empty and stores
                // a new flag set to false, and later compositions reuse that same object, so a
                // pending click outlives recomposition.
                composer.startReplaceableGroup(-492369756)
                val pendingState0: MutableState<Boolean> =
                    run {
                        val rememberedValue2 = composer.rememberedValue()
                        val pendingState: MutableState<Boolean>
                        if (rememberedValue2 == Composer.Empty) {
                            pendingState = mutableStateOf(false)
                            composer.updateRememberedValue(pendingState)
                        } else {
                            pendingState = rememberedValue2 as MutableState<Boolean>
                        }
                        pendingState
                    }
                composer.endReplaceableGroup()

                val pendingState = pendingState0
                val noClickState = readPending(pendingState)

                composer.startReplaceableGroup(511388516)
                val stateChanged = composer.changed(pendingState)
                // Using or instead of || makes both changed calls run on every composition, which
                // keeps the slots aligned, and the lambda is rebuilt only when throttleMillis or
                // the state object changes or no lambda is stored yet.
                val keysChanged = composer.changed(throttleMillis) or stateChanged
                var resetEffect = composer.rememberedValue()
                if (keysChanged || resetEffect == Composer.Empty) {
                    // Once a click has marked the state pending, clears it again after the throttle delay.
                    val block: suspend CoroutineScope.() -> Unit = {
                        if (isPending(pendingState)) {
                            delay(throttleMillis)
                            // Once the delay ends the flag still holds the click's true, so this
                            // stores false and clicks are accepted again.
                            setPending(pendingState, !isPending(pendingState))
                        }
                    }
                    resetEffect = block
                    composer.updateRememberedValue(resetEffect)
                }
                composer.endReplaceableGroup()

                // The effect restarts whenever the flag flips: the run started by true waits (for
                // example 300 ms) and clears the flag, and the following run started by false sees
                // nothing pending and returns.
                LaunchedEffect(noClickState, resetEffect as suspend CoroutineScope.() -> Unit)

                // A set flag disables the clickable, so any click during the throttle window is
                // ignored.
                val willClickable = clickEnabled && !readPending(pendingState)

                val m: Modifier =
                    modifier.clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = willClickable,
                        onClick = {
                            setPending(pendingState, true)
                            onClick.invoke("账单「已结清」")
                        },
                    )
                m
            } else {
                // With throttling off there is no flag or effect, and clickEnabled alone decides
                // whether onClick runs.
                val m: Modifier =
                    modifier.clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = clickEnabled,
                        onClick = { onClick.invoke("账单「已结清」") },
                    )
                m
            }

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()

        return resultModifier
    }
}
