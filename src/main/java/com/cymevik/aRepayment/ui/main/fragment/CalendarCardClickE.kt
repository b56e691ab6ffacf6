/*
 * Handles a tap on a calendar bill card. It passes the item to the view model and logs an
 * analytics event, leaving any click-enable flag untouched.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import unnamed.EventTracker

internal class CalendarCardClickE(
    val vm: CalendarVM,
    val item: CalendarBillItem,
    val state: State<CalendarUiState>,
    val selectedDate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        vm.onBillCardClick(item)
        // Both state values are read when the card is tapped, so the event carries the current
        // demo-card state and date rather than those from construction.
        EventTracker.create(
            String.format(
                "卡牛首页_账单卡片_%s_点击",
                item.cardVo.getBillTypeNameCompatDemoCard(state.value.isDemoCard)
            )
        ).put(selectedDate.value).track()
    }
}
