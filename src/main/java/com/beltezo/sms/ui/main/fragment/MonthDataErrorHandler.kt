package com.beltezo.sms.ui.main.fragment

import unnamed.AppLog

internal class MonthDataErrorHandler(val error: Throwable) {
    fun handle() {
        // Month data failures are logged only, with the same tags as background.
        AppLog.e("首页", "MyMoneySms", "CalendarVM", error)
    }
}
