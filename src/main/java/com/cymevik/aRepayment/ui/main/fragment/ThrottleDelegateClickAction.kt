/*
 * Adapts an onClick lambda to a function object that simply calls it.
 */
package com.cymevik.aRepayment.ui.main.fragment

/**
 * 不做防抖时，把点击直接委托给上游事件回调。
 */
internal class ThrottleDelegateClickAction(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
