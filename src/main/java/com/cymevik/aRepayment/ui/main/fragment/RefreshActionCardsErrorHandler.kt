/*
 * Records the throwable through TLogger with fixed tags; nothing is rethrown.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.TLogger

internal class RefreshActionCardsErrorHandler {
    suspend fun handle(e: Throwable) {
        TLogger.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", e)
    }
}
