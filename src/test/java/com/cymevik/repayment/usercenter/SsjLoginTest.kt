package com.cymevik.repayment.usercenter

import androidx.test.core.app.ActivityScenario
import com.cymevik.aRepayment.ui.tapOnScreen
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.ui.SsjLoginActivity
import com.cymevik.repayment.usercenter.widgets.EmailAutoCompleteTextView
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.SsjAccountHelper
import unnamed.UserSession

/** The partner-account (SSJ) login page signs in with a phone and password and returns result 11. */
@RunWith(AndroidJUnit4::class)
class SsjLoginTest {

    private val backend = LocalBackend.start()

    @Before
    fun setUp() = readySignInPages()

    @After
    fun tearDown() = signOut()

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun aPartnerAccountSignsInAndTooShortAPasswordIsNotSent() {
        backend.accounts().register("13900000005", "ssj-pass")
        ActivityScenario.launchActivityForResult(SsjLoginActivity::class.java).use { scenario ->
            lateinit var page: SsjLoginActivity
            scenario.onActivity { activity ->
                page = activity
                activity.accountEt.setText("typo")
                activity.accountClearBtn.performClick()
                assertEquals("", activity.accountEt.text.toString())
                activity.accountEt.setText("13900000005")
                activity.passwordEt.setText("12345")
                activity.loginBtn.tapOnScreen()
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "您的密码填写有误!" }
            assertTrue(backend.received("/v2/oauth2/authorize").isEmpty())
            scenario.onActivity { activity ->
                activity.passwordEt.setText("ssj-pass")
                activity.loginBtn.tapOnScreen()
            }
            waitUntil { page.isFinishing }
            assertEquals(11, scenario.result.resultCode)
            assertEquals(backend.accounts().account("13900000005")!!.uid(), scenario.result.resultData.getStringExtra("account"))
            assertTrue(SsjAccountHelper.isLoggedIn())
            assertEquals("ssj", UserSession.getLoginFrom())
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun theAccountFieldOffersMailAddressesForTheNameTypedSoFar() {
        ActivityScenario.launch(SsjLoginActivity::class.java).use { scenario ->
            lateinit var field: EmailAutoCompleteTextView
            scenario.onActivity { activity ->
                field = activity.accountEt
                field.requestFocus()
                field.setText("a")
                field.append("b")
            }
            waitUntil { field.isPopupShowing }
            assertEquals("ab@qq.com", field.adapter.getItem(0))
        }
    }
}
