/*
 * Runs as a suspending function and ignores its scope: when the flag reads true it waits
 * resetIntervalMs, then writes the negation of a fresh read; when the flag is false it returns at
 * once.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 节流时长结束后重置节流标记
internal class CalendarAddBillResetCoroutine(
    private val resetIntervalMs: Long,
    private val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (ThrottleClick.readFlag(flag)) {
            delay(resetIntervalMs)
            ThrottleClick.writeFlag(flag, !ThrottleClick.readFlag(flag)) // 即 setThrottled(false)
        }
    }
}
