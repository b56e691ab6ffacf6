/*
 * A function object that sets state to true before calling onClick, for use as a throttled click
 * action.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState

/**
 * 点击时先把防抖状态置为 true，再转发到真实的点击回调，
 * 保证短时间内连续点击只命中一次业务动作。
 */
internal class ThrottleWrappedClickAction(
    private val state: MutableState<Boolean>,
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        state.value = true
        onClick()
    }
}
