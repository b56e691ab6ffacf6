/*
 * A click handler that first sends a close event labelled with the title, then asks the view model
 * to dismiss the dialog.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.EventTracker

/**
 * 卡牛首页 - 金额编辑弹窗 - 关闭弹窗.
 */
class CloseAmountDialog(
    val title: String,
    val vm: CalendarVM
) : () -> Unit {
    override fun invoke() {
        // 账单卡片设置金额弹窗.关闭
        EventTracker.event("账单卡片设置金额弹窗_关闭").label(title).send()
        // 关闭弹窗
        vm.calendarDialogDismiss()
    }
}
