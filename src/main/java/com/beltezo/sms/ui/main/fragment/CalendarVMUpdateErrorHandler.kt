package com.beltezo.sms.ui.main.fragment

import kotlinx.coroutines.CoroutineScope
import unnamed.AppLog

/**
 * Error callback of the current month update in CalendarVM: logs the failure.
 */
internal class CalendarVMUpdateErrorHandler : suspend (CoroutineScope, Throwable) -> Unit {

    /**
     * Only logs; the throwable is not rethrown, so a failed update ends here.
     */
    override suspend fun invoke(scope: CoroutineScope, throwable: Throwable) {
        AppLog.e("首页", "MyMoneySms", "CalendarVM", throwable)
    }

}
