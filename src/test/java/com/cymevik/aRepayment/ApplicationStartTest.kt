package com.cymevik.aRepayment

import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.core.application.MyMoneySmsApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppContext

/** Robolectric creates MyMoneySmsApplication from the manifest, and its delegate's start-up work is done. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    @Test
    fun applicationStartsContextAndRouter() {
        val app = ApplicationProvider.getApplicationContext<MyMoneySmsApplication>()
        assertSame(app, AppContext.application)
        assertSame(app, AppContext.getContext())
        // the route tables were registered before ARouter.init: a route path resolves to its provider
        val byPath = ARouter.getInstance().build("/arouter/service/autowired").navigation(app)
        assertNotNull(byPath)
        assertSame(byPath, ARouter.getInstance().navigation(AutowiredService::class.java))
    }
}
