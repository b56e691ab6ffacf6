/*
 * Wraps a caller-supplied onClick in a clickable Modifier, and can keep it from firing again
 * within delayMillis. invoke runs inside composition with an explicit Composer and remembers a
 * Boolean pending flag. The click handler sets the flag, and the click stays disabled while the
 * flag is set. A LaunchedEffect keyed on the flag waits delayMillis and clears it. Remembered
 * slots are matched by position, so the start/end group calls must stay paired and in the same
 * order.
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

class ComposerThrottleClickModifier {
    /**
     * When false, no pending flag is remembered, and onClick runs on every click while clickable.
     */
    private val throttled: Boolean
    private val delayMillis: Long
    /**
     * This is the base enabled value, which the throttled branch combines with the pending flag.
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
     * Returns composedModifier with clickable appended; changedFlags is only used for tracing.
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
            // The first composition stores a new false state; later compositions read back the
            // same object, so the flag survives recomposition.
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val state = rememberedState as MutableState<Boolean>
            // This read subscribes the composition to the flag and gives the effect its key.
            val isPending = isFlagSet(state)
            val boxedDelay: Any? = delayMillis

            // The effect block is remembered per state and delay
            composer.startReplaceableGroup(511388516)
            val stateChanged = composer.changed(state)
            val keysChanged = composer.changed(boxedDelay) or stateChanged
            var effectBlock = composer.rememberedValue()
            // The block is replaced only when the state or delay changed, or when no block is
            // stored yet.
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
            // The effect restarts only when isPending changes. Example with delayMillis 300: a
            // click sets the flag to true, and the restarted effect sleeps 300 ms before flipping
            // the flag to false. The restart that follows, keyed on false, finds the flag clear
            // and does nothing.
            LaunchedEffect(isPending, effectBlock as suspend CoroutineScope.() -> Unit)

            // While the flag is true, clicks are dropped, so onClick runs once in each delay
            // window.
            val enabledState = clickable && !isFlagSet(state)
            // The flag is set before onClick runs, so the button is already marked pending when
            // onClick starts.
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
            // The unthrottled path calls onClick for every click while clickable.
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
        // This ends the group opened at entry, after the trace end, so the group nesting stays
        // balanced.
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
