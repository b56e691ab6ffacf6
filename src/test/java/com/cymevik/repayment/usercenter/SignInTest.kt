package com.cymevik.repayment.usercenter

import com.cymevik.aRepayment.ui.tapOnScreen
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.ui.UserLoginActivity
import com.cymevik.repayment.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment
import com.cymevik.repayment.usercenter.ui.fragment.UserLoginFragment
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.fenritra.encrypt.DefaultCrypt
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import unnamed.ProviderRouter
import unnamed.SsjAccountHelper
import unnamed.UserSession

/** The login page signs in with a phone and its SMS code, or with an account and password, against the sign-in stand-in; a stored login signs in again when its session is gone. */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    private val backend = LocalBackend.start()

    @Before
    fun setUp() = readySignInPages()

    @After
    fun tearDown() = signOut()

    @Test
    fun aPhoneAndItsSmsCodeRegisterAndSignIn() {
        ActivityScenario.launchActivityForResult(UserLoginActivity::class.java).use { scenario ->
            lateinit var page: SmsLoginOrMobileRegisterFragment
            scenario.onActivity { activity ->
                page = activity.smsFragment
                page.phoneEditText.setText("13900000001")
                page.obtainCodeButton.performClick()
            }
            waitUntil { page.nextStep == 2 }
            scenario.onActivity {
                page.verifyCodeEditText.setText(backend.accounts().smsCode("13900000001"))
                page.agreementCheckBox.isChecked = true
                page.nextButton.performClick()
            }
            waitUntil { SsjAccountHelper.isLoggedIn() }
            assertEquals("13900000001", UserSession.getCurrentUserPhoneNo())
            assertEquals(backend.accounts().account("13900000001")!!.uid(), UserSession.getCurrentUserName())
            // a quick registration has no password of its own yet
            assertTrue(UserSession.isSystemPwdSet())
            waitUntil { scenario.result.resultCode == Activity.RESULT_OK }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun anAccountAndPasswordSignInAndAWrongPasswordIsRefused() {
        backend.accounts().register("13900000002", "right-pass")
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            lateinit var page: UserLoginFragment
            scenario.onActivity { activity ->
                activity.smsFragment.accountLoginText.tapOnScreen()
                activity.supportFragmentManager.executePendingTransactions()
                page = activity.supportFragmentManager.findFragmentById(com.cymevik.aRepayment.R.id.fragment_layout) as UserLoginFragment
                page.agreeCheckBox.tapOnScreen()
                page.accountEditText.setText("13900000002")
                page.passwordEditTextClear.setText("wrong-pass")
                page.loginButton.tapOnScreen()
            }
            waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("登录失败：用户名或密码错误") == true }
            assertFalse(SsjAccountHelper.isLoggedIn())
            scenario.onActivity {
                page.passwordEditTextClear.setText("right-pass")
                page.loginButton.tapOnScreen()
            }
            waitUntil { SsjAccountHelper.isLoggedIn() }
            assertEquals("13900000002", UserSession.getCurrentUserPhoneNo())
            assertEquals("Bearer", SsjAccountHelper.loadAuth().tokenType)
        }
    }

    /** A user of an older version: a name, an id and the stored password, no session. */
    private fun olderVersionUser(password: String) {
        val account = backend.accounts().register("13900000003", "kept-pass")
        UserSession.setCurrentUserName(account.uid())
        UserSession.setCurrentUserId("10000001")
        UserSession.setStringPref("currentPassword", DefaultCrypt.encrypt(password))
        ProviderRouter.getUserCenterProvider().ssjOAuthTokenServiceStart(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun aUserWithoutASessionSignsInAgainWithTheStoredPassword() {
        olderVersionUser("kept-pass")
        waitUntil { SsjAccountHelper.isAuthValid(SsjAccountHelper.loadAuth()) }
        assertTrue(backend.received("/v2/oauth2/authorize").single().bodyText().contains("grant_type=password"))
    }

    @Test
    fun aStoredPasswordTheServerRefusesSignsTheUserOut() {
        olderVersionUser("old-pass")
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录信息已过期，请重新登录" }
        assertEquals("", UserSession.getCurrentUserId())
        // the login page opens 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val login = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(UserLoginActivity::class.java.name, login.component!!.className)
    }
}
