package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// 节流时长结束后重置节流标记
private suspend fun CalendarAddBillResetCoroutine(
    delayMillis: Long,
    state: MutableState<Boolean>
) {
    // Waits only when the flag reads set; otherwise returns at once.
    if (ThrottleClick.readFlag(state)) {
        delay(delayMillis)
        ThrottleClick.writeFlag(state, !ThrottleClick.readFlag(state)) // 即 setThrottled(false)
    }
}
