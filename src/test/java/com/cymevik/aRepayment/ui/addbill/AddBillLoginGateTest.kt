package com.cymevik.aRepayment.ui.addbill

import android.content.Context
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.cymevik.repayment.base.router.interceptor.LoginInterceptor
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import com.cymevik.repayment.usercenter.ui.UserLoginActivity
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.AppRouter

/** The add/edit bill forms' routes are login-gated (extras = 2): the route interceptors let a signed-in user through, else open the login page. */
@RunWith(AndroidJUnit4::class)
class AddBillLoginGateTest {

    /** ARouter made its LoginInterceptor once, with the first test's app: it is pointed at this test's app meanwhile. */
    private val context = LoginInterceptor::class.java.getDeclaredField("mContext").apply { isAccessible = true }
    private var interceptor: LoginInterceptor? = null
    private var itsContext: Any? = null

    @Before
    fun setUp() {
        LocalBackend.start().reset()
        plantAppProvider()
        AppRouter.newPostcard("/app/addBillHome") // ARouter is up: its interceptors are made
        @Suppress("UNCHECKED_CAST")
        val made = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors")
            .apply { isAccessible = true }.get(null) as List<IInterceptor>
        interceptor = made.filterIsInstance<LoginInterceptor>().firstOrNull()
        interceptor?.let { itsContext = context.get(it); context.set(it, app() as Context) }
    }

    @After
    fun tearDown() {
        interceptor?.let { context.set(it, itsContext) }
        signOut()
        UserLoginActivity.clearPendingIntent()
        shadowOf(app()).clearNextStartedActivities()
    }

    @Test
    fun aSignedInUserGetsTheForm() {
        signIn("13900000021")
        AppRouter.openAddOrEditLoanRemind(app(), 1)
        val intent = nextStartedActivity(app())!!
        assertEquals(AddOrEditLoanRemindActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("billType", 0))
    }

    @Test
    fun aSignedOutUserGetsTheLoginPageThatGoesOnToTheForm() {
        signOut()
        AppRouter.openAddOrEditLoanRemind(app(), 1)
        val intent = nextStartedActivity(app())!!
        assertEquals(UserLoginActivity::class.java.name, intent.component!!.className)
        // after signing in the login page goes on to the form
        val then = UserLoginActivity.pendingIntent!!.getParcelableExtra<Uri>("_navDesUri")!!
        assertEquals("/app/addOrEditLoanRemind", then.path)
    }
}
