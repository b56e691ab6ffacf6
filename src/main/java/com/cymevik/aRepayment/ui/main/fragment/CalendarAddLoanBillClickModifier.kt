/*
 * Builds a clickable Modifier whose click sends a NavAddBill(2) action to the CalendarVM and then
 * sends an EventTracker click event, with optional throttling. When throttled, invoke remembers a
 * Boolean pending flag across recompositions. A click sets the flag, the flag disables the click,
 * and a LaunchedEffect keyed on the flag clears it after delayMillis. The Composer start/end calls
 * must keep the same pairing and order on every recomposition, because remembered values are found
 * by their position.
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
import unnamed.EventTracker

class CalendarAddLoanBillClickModifier {
    /**
     * When false, the pending flag is never created, and every click while clickable reaches the
     * view model.
     */
    private val throttled: Boolean
    private val delayMillis: Long
    /**
     * This is the base enabled value; in the throttled branch it is also combined with the pending
     * flag.
     */
    private val clickable: Boolean
    private val interactionSource: MutableInteractionSource
    private val indication: Indication?
    private val vm: CalendarVM

    constructor(
        throttled: Boolean,
        delayMillis: Long,
        clickable: Boolean,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        vm: CalendarVM,
    ) {
        this.throttled = throttled
        this.delayMillis = delayMillis
        this.clickable = clickable
        this.interactionSource = interactionSource
        this.indication = indication
        this.vm = vm
    }

    /**
     * Returns composedModifier with clickable appended; changedFlags is only passed on to the
     * trace start.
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
            // On the first composition the slot holds Composer.Empty, so a new state set to false
            // is stored; later recompositions get that same state object back.
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val state = rememberedState as MutableState<Boolean>
            // Reading the value during composition subscribes to it, so setting the flag in the
            // click handler causes a recomposition with a new effect key.
            val isPending = isFlagSet(state)
            val boxedDelay: Any? = delayMillis

            // The effect block is remembered per state and delay
            composer.startReplaceableGroup(511388516)
            val stateChanged = composer.changed(state)
            val keysChanged = composer.changed(boxedDelay) or stateChanged
            var effectBlock = composer.rememberedValue()
            // A new block is stored when the state or the delay differs from the last composition,
            // or when nothing is stored yet; otherwise the stored block is reused.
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
            // The effect restarts only when isPending changes. Example with delayMillis 500: a
            // click sets the flag to true, and the recomposition restarts the effect with key
            // true. The effect waits 500 ms and flips the flag to false. The next restart, with
            // key false, finds the flag clear and returns at once.
            LaunchedEffect(isPending, effectBlock as suspend CoroutineScope.() -> Unit)

            // While the flag is set, clicks are ignored, so each delay window lets through one
            // dispatch.
            val enabledState = clickable && !isFlagSet(state)
            // The flag is set before the action is dispatched, so the button stays disabled from
            // the next recomposition until the delay ends.
            val onClickState = {
                setFlag(state, true)
                vm.dispatchEvent(CalendarVM.CalendarAction.NavAddBill(2))
                EventTracker.click(String.format("卡牛首页_推荐账单_%s_点击", "贷款账单")).send()
            }

            composedModifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabledState,
                onClickLabel = null,
                role = null,
                onClick = onClickState,
            )
        } else {
            // Without throttling, every click while clickable dispatches the action and sends the
            // event.
            composedModifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClickLabel = null,
                role = null,
                onClick = {
                    vm.dispatchEvent(CalendarVM.CalendarAction.NavAddBill(2))
                    EventTracker.click(String.format("卡牛首页_推荐账单_%s_点击", "贷款账单")).send()
                },
            )
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // This closes the group opened at the start of invoke, after the trace end, so the groups
        // stay balanced.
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
