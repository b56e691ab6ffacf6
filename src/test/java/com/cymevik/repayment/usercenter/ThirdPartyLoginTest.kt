package com.cymevik.repayment.usercenter

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.ui.main.fragment.NewMineFragment
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.ui.RegisterUserWithVerifyCodeActivity
import com.cymevik.repayment.usercenter.ui.UserLoginActivity
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.SsjAccountHelper
import unnamed.UserSession

/** A QQ login from the login page's third-party bar, looked up on the account stand-in: a new user signs up with the captcha and the Mine tab shows them; a bound one signs in at once. */
@RunWith(AndroidJUnit4::class)
class ThirdPartyLoginTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val backend = LocalBackend.start()

    @Before
    fun setUp() = readySignInPages()

    @After
    fun tearDown() = signOut()

    /** The bar shows the QQ icon; QQ's authorisation (the SDK's part, which can't run here) hands the page its user. */
    private fun loginWithQq(scenario: ActivityScenario<UserLoginActivity>) {
        scenario.onActivity { activity ->
            val page = activity.smsFragment
            waitUntil { page.qqLoginImg.isShown && page.qqLoginImg.height > 0 }
            page.loginAuthHelper.onLoginSuccess(ThirdPartyLoginHandler.AuthData().apply {
                thirdPartyName = "qq"
                uuid = "qq-uuid-7"
                openId = "qq-open-7"
                token = "qq-token"
                nickName = "Reader"
            })
        }
    }

    @Test
    fun aNewUserSignsUpAndMineShowsThemThenTheBoundUserSignsInAtOnce() {
        val mine = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        mine.supportFragmentManager.beginTransaction().add(android.R.id.content, NewMineFragment.newInstance()).commitNow()
        rule.onNodeWithText("未登录").assertExists()

        // not bound yet: the lookup answers 204 and the email config asks for the captcha page
        lateinit var captchaPage: Intent
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            loginWithQq(scenario)
            waitUntil { shadowOf(app()).peekNextStartedActivity() != null }
            captchaPage = shadowOf(app()).nextStartedActivity
        }
        assertEquals(RegisterUserWithVerifyCodeActivity::class.java.name, captchaPage.component!!.className)
        ActivityScenario.launchActivityForResult<RegisterUserWithVerifyCodeActivity>(captchaPage).use { scenario ->
            lateinit var page: RegisterUserWithVerifyCodeActivity
            scenario.onActivity { page = it }
            waitUntil { !page.loading }
            scenario.onActivity {
                page.verifyCodeEt.setText(backend.accounts().captchaCode())
                page.submitBtn.performClick()
            }
            waitUntil { page.isFinishing }
        }
        rule.waitForIdle()
        rule.onNodeWithText("Reader").assertExists()
        rule.onNodeWithText("未登录").assertDoesNotExist()
        val uid = UserSession.getCurrentUserName()

        // bound now: the lookup gives the account and a credential, and the login page signs in with it
        signOut()
        ActivityScenario.launch(UserLoginActivity::class.java).use { scenario ->
            loginWithQq(scenario)
            waitUntil { SsjAccountHelper.isLoggedIn() }
        }
        assertEquals(uid, UserSession.getCurrentUserName())
        val lookups = backend.received("/v1/third_accounts/credentials").filter { it.method == "GET" }
        assertEquals(2, lookups.size)
        assertTrue(lookups.all { it.query.contains("from=qq") && it.query.contains("uuid=qq-uuid-7") })
    }
}
