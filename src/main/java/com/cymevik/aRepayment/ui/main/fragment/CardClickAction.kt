/*
 * A no-argument click callback that hands its bound card to the view model's onActionCardClick.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.ActionCardVo

/**
 * 卡片点击, 交给 [CalendarVM] 处理.
 */
class CardClickAction(
    val vm: CalendarVM,
    val card: ActionCardVo
) : () -> Unit {
    override fun invoke() {
        this.vm.onActionCardClick(card)
    }
}
