/*
 * A suspend callback that ignores its coroutine scope and sends one view event, labelled with the
 * dialog title, per call.
 */
package com.cymevik.aRepayment.ui.main.fragment

import kotlinx.coroutines.CoroutineScope
import unnamed.EventTracker

/**
 * 卡牛首页 - 金额编辑弹窗 - 浏览埋点.
 */
class AmountDialogBrowseLog(
    val title: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 账单卡片设置金额弹窗.浏览
        EventTracker.view("账单卡片设置金额弹窗_浏览").label(title).send()
    }
}
