package com.cymevik.aRepayment

import androidx.test.core.app.ApplicationProvider
import com.cymevik.aRepayment.core.application.MyMoneySmsApplication
import localbackend.LocalBackend
import unnamed.DelegatingHttpRequest
import unnamed.EventLogger
import unnamed.TLogger

/**
 * The app as a process that a push or a page starts before any screen: what earlier tests of this JVM set up
 * (the log, its error reports, the HTTP client) is dropped, and the application's own start runs again and
 * sets it up anew.
 */
fun freshProcess(): MyMoneySmsApplication {
    LocalBackend.start()
    EventLogger.instance = null
    TLogger::class.java.getDeclaredField("logger").apply { isAccessible = true }.set(null, null)
    DelegatingHttpRequest::class.java.getDeclaredField("httpRequest").apply { isAccessible = true }.set(null, null)
    val app = ApplicationProvider.getApplicationContext<MyMoneySmsApplication>()
    app.onCreate()
    return app
}
