/*
 * Returns a clickable Modifier that runs a given onClick and, when throttled, keeps it disabled
 * for delayMillis after each click. A remembered MutableState<Boolean> acts as the pending flag.
 * The click handler sets it, the enabled value reads it, and a LaunchedEffect keyed on it clears
 * it after the delay. Because the Composer finds remembered values by slot position, the start/end
 * group calls must keep the same pairing and order on each recomposition.
 */
package com.cymevik.aRepayment.ui.main.fragment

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

class ThrottleClickModifierAlt {
    /**
     * When false, clicks are never throttled, and onClick runs on each click while clickable.
     */
    private val throttled: Boolean
    private val delayMillis: Long
    /**
     * This is the base enabled value; the throttled branch adds the pending-flag check on top of
     * it.
     */
    private val clickable: Boolean
    private val interactionSource: MutableInteractionSource
    private val indication: Indication?
    private val onClick: () -> Unit

    constructor(
        throttled: Boolean,
        delayMillis: Long,
        clickable: Boolean,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        onClick: () -> Unit,
    ) {
        this.throttled = throttled
        this.delayMillis = delayMillis
        this.clickable = clickable
        this.interactionSource = interactionSource
        this.indication = indication
        this.onClick = onClick
    }

    /**
     * Returns composedModifier with clickable added; changedFlags only feeds the trace start.
     */
    @Composable
    fun invoke(composedModifier: Modifier, composer: Composer, changedFlags: Int): Modifier {
        composer.startReplaceableGroup(-60503532)
        if (isTraceInProgress()) {
            traceEventStart(
                -60503532,
                changedFlags,
                -1,
                "com.cymevik.repayment.compose.ext.throttleClick.<anonymous> (ComposeExt.kt:85)",
            )
        }

        val clickModifier = if (throttled) {
            composer.startReplaceableGroup(-492369756)
            // The state is created as false on the first composition and reused afterwards, so the
            // pending flag outlives recompositions.
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val state = rememberedState as MutableState<Boolean>
            // Reading the flag in composition subscribes to it, so a click that sets it triggers a
            // recomposition with a new effect key.
            val isPending = isFlagSet(state)
            val boxedDelay: Any? = delayMillis

            // The effect block is remembered per state and delay
            composer.startReplaceableGroup(511388516)
            val stateChanged = composer.changed(state)
            val keysChanged = composer.changed(boxedDelay) or stateChanged
            var effectBlock = composer.rememberedValue()
            // A new block is stored when the state or delay changed, or when the slot is empty;
            // otherwise the stored block is kept.
            if (keysChanged || effectBlock === Composer.Empty) {
                val newBlock: suspend CoroutineScope.() -> Unit = {
                    if (isFlagSet(state)) {
                        delay(delayMillis)
                        setFlag(state, !isFlagSet(state))
                    }
                }
                effectBlock = newBlock
                composer.updateRememberedValue(effectBlock)
            }
            composer.endReplaceableGroup()
            // The effect restarts only when isPending changes. Example with delayMillis 1000:
            // after a click the key becomes true, and the effect waits 1000 ms and sets the flag
            // to false. The next restart, keyed on false, returns without waiting.
            LaunchedEffect(isPending, effectBlock as suspend CoroutineScope.() -> Unit)

            // The click is disabled while the flag is set, which allows one onClick per delay
            // window.
            val enabledState = clickable && !isFlagSet(state)
            // The flag is set first, so the button is already marked pending when onClick starts.
            val onClickState = { setFlag(state, true); onClick() }

            composedModifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabledState,
                onClickLabel = null,
                role = null,
                onClick = onClickState,
            )
        } else {
            // Without throttling, onClick runs on each click while clickable.
            composedModifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClickLabel = null,
                role = null,
                onClick = { onClick() },
            )
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // This closes the outermost group after the trace end, so the nesting stays balanced.
        composer.endReplaceableGroup()
        return clickModifier
    }

    companion object {
        private fun isFlagSet(state: MutableState<Boolean>): Boolean {
            return state.value
        }

        private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
