/*
 * Reports whether a ScrollState is at the top, meaning its scroll offset is zero.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.ScrollState

/**
 * 滚动位置是否位于顶部.
 */
class ScrollAtTop(
    val state: ScrollState
) : () -> Boolean {
    override fun invoke(): Boolean {
        // 根据 state.value 返回是否位于顶部
        return state.value == 0
    }
}
