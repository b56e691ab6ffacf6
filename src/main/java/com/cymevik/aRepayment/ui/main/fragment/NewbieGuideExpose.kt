/*
 * A suspend callback that ignores its coroutine scope and sends one fixed exposure event per call.
 */
package com.cymevik.aRepayment.ui.main.fragment

import kotlinx.coroutines.CoroutineScope
import unnamed.EventTracker

/**
 * 新手指南曝光埋点.
 */
class NewbieGuideExpose : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 埋点
        EventTracker.expose("卡牛首页_账单卡片_新手指南_曝光").send()
    }
}
