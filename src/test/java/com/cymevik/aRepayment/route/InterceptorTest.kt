package com.cymevik.aRepayment.route

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.repayment.base.router.interceptor.AppPasswordInterceptor
import com.cymevik.repayment.base.router.interceptor.LoginInterceptor
import com.cymevik.repayment.base.router.interceptor.ParamInjectInterceptor
import com.cymevik.repayment.base.router.provider.UserCenterProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppRouter

/** The route interceptors: login gate and parameter injection. */
@RunWith(RobolectricTestRunner::class)
class InterceptorTest {

    private class Outcome : InterceptorCallback {
        var continued: Postcard? = null
        var interrupted = false
        override fun onContinue(postcard: Postcard?) { continued = postcard }
        override fun onInterrupt(exception: Throwable?) { interrupted = true }
    }

    private var loginTarget: Uri? = null
    private var unplant: () -> Unit = {}

    @After
    fun unplantTheProvider() = unplant()

    @Before
    fun start() {
        app()
        unplant = plantProvider(UserCenterProvider::class.java, "/usercenterProvider/usercenter", "navigateToLogin") {
            loginTarget = it[1] as Uri
        }
    }

    /** A route marked login-required (extras = 2), as the route table marks /app/newCardDetail. */
    private fun loginRequired(): Postcard = AppRouter.newPostcard("/app/newCardDetail").withLong("cardId", 7).also { it.setExtra(2) }

    @Test
    fun loginRequiredRouteWithoutSessionGoesToLogin() {
        val outcome = Outcome()
        LoginInterceptor().apply { init(app()) }.process(loginRequired(), outcome)
        assertEquals(true, outcome.interrupted)
        // the sign-in page goes on to the route afterwards, with its extras and without the lock check
        assertEquals("/app/newCardDetail", loginTarget!!.path)
        assertEquals("7", loginTarget!!.getQueryParameter("cardId"))
        assertEquals("false", loginTarget!!.getQueryParameter("_isNeedCheckAppPassword"))
    }

    @Test
    fun routeAskingForLoginByParameterGoesToItsTarget() {
        val outcome = Outcome()
        val target = "caicow:/app/messageCenter"
        LoginInterceptor().apply { init(app()) }
            .process(ARouter.getInstance().build(Uri.parse("caicow:/app/mine?_isNeedLogin=true&_navDesUri=" + Uri.encode(target))), outcome)
        assertEquals(true, outcome.interrupted)
        assertEquals("/app/messageCenter", loginTarget!!.path)
    }

    @Test
    fun cardPageGetsItsDefaultAddress() {
        val outcome = Outcome()
        val postcard = AppRouter.newPostcard("/app/applycard")
        ParamInjectInterceptor().process(postcard, outcome)
        assertEquals(unnamed.CompatRouter.getInstance().url, outcome.continued!!.extras.getString("url"))
        // an address the route names is kept
        val named = AppRouter.newPostcard("/app/applycard").withString("url", "http://127.0.0.1/card")
        ParamInjectInterceptor().process(named, Outcome())
        assertEquals("http://127.0.0.1/card", named.extras.getString("url"))
    }
}
