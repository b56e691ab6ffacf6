package com.cymevik.aRepayment.ui.main.fragment

import unnamed.LogUtils

internal class CheckAndAddLoanAdCardGroupErrorHandler {
    /**
     * Only logs the error; nothing is rethrown or shown to the user.
     */
    suspend fun handle(e: Throwable) {
        LogUtils.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }
}
