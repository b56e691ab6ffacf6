package com.beltezo.sms.ui.main.fragment

import unnamed.AppLog

internal class UnreadCountErrorHandler(val error: Throwable) {
    fun handle() {
        // Unread count failures are logged only; handle() never rethrows them.
        AppLog.e("首页", "MyMoneySms", "CalendarVM", error)
    }
}
