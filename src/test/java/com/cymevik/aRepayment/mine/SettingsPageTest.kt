package com.cymevik.aRepayment.mine

import com.cymevik.aRepayment.ui.tapOnScreen
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.about.AboutActivity
import com.cymevik.aRepayment.ui.mine.SettingActivity
import com.cymevik.aRepayment.ui.password.SafeSettingActivity
import com.cymevik.aRepayment.ui.remind.RemindSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountHelper
import unnamed.UserSession

/** The settings (/app/mineSettings) open the reminder settings, about us and security, and log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
        // ARouter keeps the Application of the test that initialised it; a route opened without a
        // context (the security settings, the password page) starts from that one
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app())
        // route tests plant recorders in ARouter's cache, which outlives a test: the user centre's own route again
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$usercenterProvider").newInstance() as IRouteGroup).loadInto(routes)
    }

    /** A session as the login stores it (UserSession's account fields). */
    private fun signIn() {
        UserSession.setSystemPwd(0)
        UserSession.setCurrentUserName("u-1")
        UserSession.setCurrentUserId("1001")
        UserSession.setSsjOAuthJsonData("{\"access_token\":\"t-1\",\"refresh_token\":\"r-1\",\"token_type\":\"Bearer\",\"scope\":\"all\"}")
    }

    @After
    fun signOut() {
        UserSession.setCurrentUserName("")
        UserSession.setCurrentUserId("")
        UserSession.setSsjOAuthJsonData("")
        UserSession.setSystemPwd(0)
    }

    private fun open(): SettingActivity {
        ARouter.getInstance().build("/app/mineSettings").greenChannel().navigation(app())
        val intent = nextStartedActivity(app())!!
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    private fun SettingActivity.tap(id: Int): String? {
        findViewById<View>(id).tapOnScreen()
        return nextStartedActivity(app())?.component?.className
    }

    @Test
    fun rowsOpenTheirPagesAndLogoutEndsTheSession() {
        signIn()
        val activity = open()
        assertEquals(View.VISIBLE, activity.logoutView.visibility)
        assertEquals(RemindSettingActivity::class.java.name, activity.tap(R.id.manager_remind_ly))
        assertEquals(AboutActivity::class.java.name, activity.tap(R.id.mine_about_us))
        assertEquals(SafeSettingActivity::class.java.name, activity.tap(R.id.mine_passwd_lock_rl))
        activity.logoutView.tapOnScreen()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AccountHelper.isLoggedIn())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOutTheLogoutRowDoesNothing() {
        val activity = open()
        assertEquals(View.INVISIBLE, activity.logoutView.visibility)
        activity.logoutView.performClick()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun withASystemPasswordLogoutAsksToSetAPasswordFirst() {
        signIn()
        UserSession.setSystemPwd(1)
        val activity = open()
        activity.logoutView.tapOnScreen()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AccountHelper.isLoggedIn())
        assertFalse(activity.isFinishing)
        assertTrue(nextStartedActivity(app())!!.component!!.className.endsWith("UserSetPasswordForQuickRegisterActivity"))
    }
}
