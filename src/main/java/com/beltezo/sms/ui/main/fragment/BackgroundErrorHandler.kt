package com.beltezo.sms.ui.main.fragment

import unnamed.AppLog

internal class BackgroundErrorHandler(val error: Throwable) {
    fun handle() {
        // Only logs the failure under the CalendarVM tag; nothing is rethrown.
        AppLog.e("首页", "MyMoneySms", "CalendarVM", error)
    }
}
