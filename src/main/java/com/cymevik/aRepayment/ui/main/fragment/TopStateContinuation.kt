/*
 * Suspend callback that passes each at-top flag on to the view model's setContentIsScrollTop.
 */
package com.cymevik.aRepayment.ui.main.fragment

class TopStateContinuation(private val vm: CalendarVM): suspend (Boolean) -> Unit {
    override suspend fun invoke(isAtTop: Boolean) { vm.setContentIsScrollTop(isAtTop) }
}
