package com.cymevik.repayment.usercenter

import com.cymevik.aRepayment.ui.tapOnScreen
import android.app.Application
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.ui.UserLoginActivity
import com.cymevik.repayment.usercenter.ui.fragment.ForgetPasswordFragment
import com.cymevik.repayment.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment
import com.cymevik.repayment.usercenter.ui.fragment.UserLoginFragment
import java.io.File
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig
import unnamed.ToastUtil
import unnamed.UrlConfig

/** J: the login screen (SMS code page first) and what runs of it here. */
@RunWith(AndroidJUnit4::class)
class UserLoginTest {

    @Before
    fun setUp() {
        LocalBackend.start().reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        // the toast queue is static; a queue left by an earlier test would hold the next toast back
        ToastUtil.reset()
        // what HttpClientManager.init does at start-up for the shared client
        val context = ApplicationProvider.getApplicationContext<Application>()
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, emptyList())
    }

    @Test
    fun theSmsCodeRequestReachesTheBackend() {
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val page = activity.smsFragment
                page.phoneEditText.setText("13800000000")
                assertTrue(page.obtainCodeButton.isEnabled)
                page.obtainCodeButton.performClick()
            }
            waitUntil { LocalBackend.start().received("/v1/phones/13800000000/code").isNotEmpty() }
            waitUntil { ShadowToast.getTextOfLatestToast() == "系统已经向您的手机：13800000000 发送了验证码!" }
            scenario.onActivity { assertEquals(2, it.smsFragment.nextStep) }
        }
    }

    @Test
    fun aWrongPhoneNumberGetsNoCodeAndLoginAsksForTheCodeFirst() {
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val page = activity.smsFragment
                page.phoneEditText.setText("2380000000")
                assertFalse(page.obtainCodeButton.isEnabled)
                page.phoneEditText.setText("13800000000")
                page.agreementCheckBox.isChecked = true
                page.nextButton.performClick()
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "请先获取验证码" }
            assertTrue(LocalBackend.start().received("/v1/phones/13800000000/code").isEmpty())
        }
    }

    @Test
    fun aThirdPartyLoginFailsWithItsReason() {
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            val failed = mutableListOf<String>()
            scenario.onActivity { activity ->
                ThirdPartyLoginHandler(activity).loginWithQq(object : ThirdPartyLoginHandler.LoginCallback {
                    override fun onLoginStart(authData: ThirdPartyLoginHandler.AuthData) {}
                    override fun onLoginSuccess(authData: ThirdPartyLoginHandler.AuthData) {}
                    override fun onLoginCancel(authData: ThirdPartyLoginHandler.AuthData) {}
                    override fun onLoginFailure(authData: ThirdPartyLoginHandler.AuthData) { failed += authData.thirdPartyName }
                    override fun onLoginRetry(authData: ThirdPartyLoginHandler.AuthData) {}
                })
            }
            waitUntil { failed == listOf("qq") }
        }
    }

    @Test
    fun backFromTheSmsPageOpensTheTargetTheCallerDidNotKeep() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        UserLoginActivity.startWithNavigateFlag(app, Intent(app, UserLoginActivity::class.java).putExtra("target", true), false)
        val login = shadowOf(app).nextStartedActivity
        System.gc()
        ActivityScenario.launch<UserLoginActivity>(login).use { scenario ->
            shadowOf(app).clearNextStartedActivities()
            scenario.onActivity { it.handleBack(false) }
            assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("target", false))
        }
    }

    /** Taps [view] where it is drawn and gives the page the login screen then shows. */
    private fun UserLoginActivity.pageAfterTapping(view: View): Fragment? {
        view.tapOnScreen()
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentById(com.cymevik.aRepayment.R.id.fragment_layout)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun theAccountPagesCodeLoginLinkGoesBackToTheSmsPage() {
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val page = activity.pageAfterTapping(activity.smsFragment.accountLoginText) as UserLoginFragment
                assertTrue(activity.pageAfterTapping(page.mobileRegisterTextView) is SmsLoginOrMobileRegisterFragment)
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun theAccountPageTakesAPhoneOrEmailAndAPasswordOfSixOrMoreAndOpensForgotPassword() {
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val page = activity.pageAfterTapping(activity.smsFragment.accountLoginText) as UserLoginFragment
                assertEquals(1, activity.loginType)
                assertTrue(page.validateInput("13800000000", "abcdef"))
                assertTrue(page.validateInput("someone@mail.example.com", "abcdef"))
                assertFalse(page.validateInput("someone@mail.example.con", "abcdef"))
                assertFalse(page.validateInput("1380000000", "abcdef"))
                assertFalse(page.validateInput("13800000000", "abcde"))
                val forgot = activity.pageAfterTapping(page.forgetPasswordTextView) as ForgetPasswordFragment
                assertTrue(forgot.webView.isShown)
            }
        }
    }
}
