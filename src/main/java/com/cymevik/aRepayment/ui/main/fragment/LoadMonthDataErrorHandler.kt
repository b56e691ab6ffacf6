/*
 * Logs the throwable under fixed tags and returns without rethrowing.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.TLogger

internal class LoadMonthDataErrorHandler {
    suspend fun handle(e: Throwable) {
        TLogger.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }
}
