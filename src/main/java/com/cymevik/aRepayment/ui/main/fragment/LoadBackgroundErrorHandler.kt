/*
 * Only logs the throwable with fixed tags, so the error stops here.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.TLogger

internal class LoadBackgroundErrorHandler {
    suspend fun handle(e: Throwable) {
        TLogger.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }

}
