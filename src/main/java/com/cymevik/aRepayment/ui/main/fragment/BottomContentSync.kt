/*
 * On each call, the handler keeps the latest boolean in a field and forwards it to the view
 * model's scroll-top setter.
 */
package com.cymevik.aRepayment.ui.main.fragment

/**
 * 把收到的状态同步给 [CalendarVM].
 */
class BottomContentSync(
    val vm: CalendarVM
) : suspend (Boolean) -> Unit {
    private var visible   = false
    override suspend fun invoke(it: Boolean) {
        // 状态保存
        visible = it
        // 同步
        vm.setContentIsScrollTop(visible)
    }
}
