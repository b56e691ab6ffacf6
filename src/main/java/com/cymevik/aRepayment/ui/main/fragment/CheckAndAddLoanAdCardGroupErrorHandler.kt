/*
 * Logs the given throwable under fixed tags; nothing is rethrown or returned.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.TLogger

internal class CheckAndAddLoanAdCardGroupErrorHandler {
    suspend fun handle(e: Throwable) {
        TLogger.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }
}
