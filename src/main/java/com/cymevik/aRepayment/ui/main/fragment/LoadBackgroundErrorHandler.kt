package com.cymevik.aRepayment.ui.main.fragment

import unnamed.LogUtils

internal class LoadBackgroundErrorHandler {
    /**
     * Logs with the same tags as the other handlers; never rethrows.
     */
    suspend fun handle(e: Throwable) {
        LogUtils.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }

}
