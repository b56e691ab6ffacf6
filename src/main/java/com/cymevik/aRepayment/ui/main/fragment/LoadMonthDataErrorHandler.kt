package com.cymevik.aRepayment.ui.main.fragment

import unnamed.LogUtils

internal class LoadMonthDataErrorHandler {
    /**
     * Only logs; the month's card state is left unchanged here.
     */
    suspend fun handle(e: Throwable) {
        LogUtils.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }
}
