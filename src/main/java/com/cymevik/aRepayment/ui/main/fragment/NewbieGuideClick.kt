package com.cymevik.aRepayment.ui.main.fragment

import unnamed.EventTracker

/**
 * 新手指南点击.
 */
class NewbieGuideClick(
    val vm: CalendarVM
) : () -> Unit {
    /**
     * The guide opens first, then the click event is recorded.
     */
    override fun invoke() {
        // 打开新手指南
        vm.onNewUserGuideClick()
        // 点击埋点
        EventTracker.click("卡牛首页_账单卡片_新手指南_点击").send()
    }
}
