package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import unnamed.LogUtils

suspend fun ScrollToItemEffect(listState: LazyListState, scrollIndex: State<Int>) {
    // A negative index means no target, so nothing scrolls; zero scrolls to the first item.
    if (scrollIndex.readCountState() >= 0) {
        LogUtils.logDebug("CalendarContent", "scrollToItem>>>${scrollIndex.readCountState()}")
        listState.scrollToItem(scrollIndex.readCountState())
    } else {
        LogUtils.logDebug("CalendarContent", "not need scrollToItem>>>")
    }
}
