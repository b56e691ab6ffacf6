/*
 * Logs the given throwable as an error under fixed tags, and neither rethrows nor recovers.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.TLogger

class RefreshUnreadMessageCountErrorHandler {
    suspend fun handle(ex: Throwable){
        TLogger.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", ex)
    }
}
