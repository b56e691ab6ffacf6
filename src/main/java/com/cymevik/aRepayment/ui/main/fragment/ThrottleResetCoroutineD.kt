/*
 * Suspends for throttleMillis and then clears the pending flag, returning immediately when the
 * flag is false.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ThrottleResetCoroutineD(
    throttleMillis: Long,
    isPending: MutableState<Boolean>
) {
    if (isPending.value) {
        delay(throttleMillis)
        isPending.value = !isPending.value
    }
}
