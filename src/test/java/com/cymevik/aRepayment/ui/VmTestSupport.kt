package com.cymevik.aRepayment.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cymevik.repayment.base.analytis.count.Count
import com.cymevik.repayment.base.analytis.count.EventDaoManager
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import unnamed.AppExecutors
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds (a view model's request answered), at most 10 s. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", condition())
}

/**
 * A page test's tear-down: the page's browse and leave events are uploaded (and dropped from the table) before the
 * next test. The leave event is written on the app's pool once the page has closed.
 */
fun uploadThePagesEvents() {
    // what HttpClientManager.init does at start-up for the shared client the upload goes through
    val context = ApplicationProvider.getApplicationContext<Application>()
    DelegatingHttpRequest.initialize(object : HttpConfig {
        override fun isDebug() = true
        override fun getCacheDir() = File(context.cacheDir, "http")
    }, emptyList())
    val dao = EventDaoManager().getEventDao(ActionEvent::class.java)
    val end = System.currentTimeMillis() + 10_000
    val pool = AppExecutors.getInstance().executor as ThreadPoolExecutor
    while (pool.activeCount > 0 && System.currentTimeMillis() < end) Thread.sleep(20)
    while (dao.dataSize > 0 && System.currentTimeMillis() < end) {
        Count.sendEventReport(true)
        Thread.sleep(100)
    }
    assertEquals(0, dao.dataSize)
}
