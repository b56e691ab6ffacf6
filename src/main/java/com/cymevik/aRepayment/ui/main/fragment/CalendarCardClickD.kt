/*
 * Handles a tap on a calendar bill card. It sets the shared click flag, hands the item to the view
 * model, and then logs an analytics event.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import unnamed.EventTracker

class CalendarCardClickD(
    private val isCardClickEnable: MutableState<Boolean>,
    private val vm: CalendarVM,
    private val item: CalendarBillItem,
    private val state: State<CalendarUiState>,
    private val selectedDate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        isCardClickEnable.value = true
        vm.onBillCardClick(item)
        // The event name embeds the card's bill-type name, which depends on the demo-card state.
        // The selected date is attached before tracking.
        EventTracker.create(
            String.format(
                "卡牛首页_账单卡片_%s_点击",
                item.cardVo.getBillTypeNameCompatDemoCard(state.value.isDemoCard)
            )
        )
            .put(selectedDate.value).track()
    }
}
