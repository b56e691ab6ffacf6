/*
 * Usable as a plain () -> Unit, it writes true into the given state through ThrottleClick, sends
 * the tracking event, then dispatches NavAddBill(1), in that order.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import unnamed.EventTracker

// 添加账单入口的点击：标记节流、上报埋点后发出添加账单动作
internal class CalendarAddBillClickAction(
    private val state: MutableState<Boolean>,
    private val vm: CalendarVM
): () -> Unit {

    override operator fun invoke() {
        ThrottleClick.writeFlag(state, true)
        EventTracker.track("卡牛首页_顶部_添加账单").send()
        vm.dispatchEvent(CalendarVM.CalendarAction.NavAddBill(1))
    }
}
