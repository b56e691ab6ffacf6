package com.cymevik.aRepayment.ui.main.fragment

/**
 * 空操作.
 */
object NoOpAction : () -> Unit {
    /**
     * One shared instance, for callers that need a callback that does nothing.
     */
    override fun invoke() {
        // 占位操作, 空操作
    }
}
