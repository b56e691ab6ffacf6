/*
 * The save handler for the amount dialog. It records a save event on every click, then either
 * saves the amount held in shared state or shows the hint toast.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import java.math.BigDecimal
import unnamed.ObjectPair
import unnamed.ToastUtil
import unnamed.EventTracker

/**
 * 卡牛首页 - 金额编辑弹窗 - 保存按钮点击.
 */
class SaveAmountClick(
    val item: CalendarBillItem,
    val title: String,
    val vm: CalendarVM,
    val hint: String,
    val state: MutableState<ObjectPair<String, BigDecimal>>
) : () -> Unit {
    override fun invoke() {
        // 账单卡片设置金额弹窗.保存
        EventTracker.event(String.format("账单卡片设置金额弹窗_%s", "保存"))
            .category(item.cardVo.billTypeName)
            .label(title)
            .send()
        // The check reads the text, not the number, so an empty field shows the hint instead of
        // saving ZERO.
        if (state.value.first.isNotEmpty()) {
            // 正常保存该金额
            vm.saveBillAmount(
                cardType = item.cardType,
                billEntity = item.billVo,
                amount = state.value.second,
            )
        } else {
            // 金额为空提示输入
            ToastUtil.show(hint)
        }
    }
}
