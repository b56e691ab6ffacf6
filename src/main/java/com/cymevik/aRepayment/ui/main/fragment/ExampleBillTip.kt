/*
 * A stateless tracker: each call puts the given string into the event name and sends it under one
 * fixed category.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.EventTracker

/**
 * 示例账单提示弹窗的点击埋点.
 */
object ExampleBillTip : (String) -> Unit {
    override fun invoke(
        p: String
    ) {
        // 埋点
        EventTracker
            .event("示例账单提示弹窗_%s".format(p))
            .category("卡牛首页_示例卡片按钮")
            .send()
    }

}
