package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import unnamed.TLogger

suspend fun ScrollToItemEffect(listState: LazyListState, scrollIndex: State<Int>) {
    // A negative index means no target, so nothing scrolls; zero scrolls to the first item.
    if (scrollIndex.readCountState() >= 0) {
        TLogger.logDebug("CalendarContent", "scrollToItem>>>${scrollIndex.readCountState()}")
        listState.scrollToItem(scrollIndex.readCountState())
    } else {
        TLogger.logDebug("CalendarContent", "not need scrollToItem>>>")
    }
}
