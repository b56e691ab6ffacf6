package com.cymevik.aRepayment.route

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.beltezo.sms.provider.MainProviderImpl
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile
import com.cymevik.repayment.base.router.interceptor.AppPasswordInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheFactory2
import unnamed.DataCenter
import unnamed.ProviderRouter
import unnamed.UserSession

/** The app's services at /mainProvider/main, and the app-lock gate that asks them. */
@RunWith(RobolectricTestRunner::class)
class MainProviderTest {

    private class Outcome : InterceptorCallback {
        var continued: Postcard? = null
        var interrupted = false
        override fun onContinue(postcard: Postcard?) { continued = postcard }
        override fun onInterrupt(exception: Throwable?) { interrupted = true }
    }

    @Before
    fun start() {
        app()
        DataCenter.getInstance().clearCache()
    }

    @Test
    fun providerIsFoundAndAnswers() {
        val provider = ProviderRouter.getMainProvider()
        assertTrue(provider is MainProviderImpl)
        UserSession.setCachePushToken("mi42")
        assertEquals("mi42", provider.pushToken)
        assertEquals(true, provider.generateLoginSuccessDataIntent("extraKeyDataLoginSuccess")
            .getBooleanExtra("extraKeyDataLoginSuccess", false))
    }

    /** A route flagged for the lock check, as the splash flags its target. */
    private fun gated(): Postcard = ARouter.getInstance().build(Uri.parse("caicow:/app/alipayMiniProgram?_isNeedCheckAppPassword=true"))

    private fun gate(): Outcome = Outcome().also { AppPasswordInterceptor().apply { init(app()) }.process(gated(), it) }

    @Test
    fun appLockGateStopsFlaggedRoutesOnlyWhileAGesturePasswordIsSet() {
        // no lock set: the route goes on
        assertTrue(gate().continued != null)
        // the lock screens save the profile this way (LockSettingActivity)
        CacheFactory2.saveToCache(SafeSettingProfile(false, "0124", true))
        DataCenter.getInstance().clearCache()
        assertTrue(gate().interrupted)
        // back from the camera: the next check is skipped once
        ProviderRouter.getMainProvider().forbidCheckLockOnce()
        assertTrue(gate().continued != null)
        assertTrue(gate().interrupted)
        // the next tests start without a lock
        CacheFactory2.saveToCache(SafeSettingProfile(false, null, true))
        DataCenter.getInstance().clearCache()
    }
}
