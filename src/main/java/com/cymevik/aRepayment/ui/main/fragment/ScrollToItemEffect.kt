/*
 * Scrolls the list to the index in scrollIndex when that index is zero or more, and logs either
 * outcome. A negative value means no scroll, and the caller must be a coroutine because
 * scrollToItem suspends.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import unnamed.TLogger

suspend fun ScrollToItemEffect(listState: LazyListState, scrollIndex: State<Int>) {
    if (scrollIndex.value >= 0) {
        TLogger.logDebug("CalendarContent", "scrollToItem>>>${scrollIndex.value}")
        listState.scrollToItem(scrollIndex.value)
    } else {
        TLogger.logDebug("CalendarContent", "not need scrollToItem>>>")
    }
}
