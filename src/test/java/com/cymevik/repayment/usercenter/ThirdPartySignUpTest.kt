package com.cymevik.repayment.usercenter

import android.content.Intent
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.ui.RegisterUserWithVerifyCodeActivity
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.SsjAccountHelper
import unnamed.UserSession

/** A new third-party user types the captcha; the account is made on the server and signed in (result 10). */
@RunWith(AndroidJUnit4::class)
class ThirdPartySignUpTest {

    private val backend = LocalBackend.start()

    @Before
    fun setUp() = readySignInPages()

    @After
    fun tearDown() = signOut()

    @Test
    fun theRightCaptchaMakesTheAccountAndAWrongOneIsRefused() {
        val authData = ThirdPartyLoginHandler.AuthData().apply {
            thirdPartyName = "qq"
            uuid = "qq-uuid-1"
            openId = "qq-open-1"
            token = "qq-token"
            nickName = "Reader"
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), RegisterUserWithVerifyCodeActivity::class.java)
            .putExtra("authData", authData)
        ActivityScenario.launchActivityForResult<RegisterUserWithVerifyCodeActivity>(intent).use { scenario ->
            lateinit var page: RegisterUserWithVerifyCodeActivity
            scenario.onActivity { page = it }
            waitUntil { !page.loading }
            assertNotNull(backend.accounts().captchaCode())
            assertEquals(View.VISIBLE, page.verifyCodeImg.visibility)
            assertFalse(page.submitBtn.isEnabled)
            scenario.onActivity {
                page.verifyCodeEt.setText("abcd")
                page.submitBtn.performClick()
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "注册失败" }
            assertFalse(SsjAccountHelper.isLoggedIn())
            // a tap on the captcha asks for a new one
            scenario.onActivity { it.findViewById<View>(R.id.verify_code_rl).performClick() }
            waitUntil { backend.received("/v1/email/image_code").size == 2 && !page.loading }
            scenario.onActivity {
                page.verifyCodeEt.setText(backend.accounts().captchaCode())
                page.submitBtn.performClick()
            }
            waitUntil { page.isFinishing }
            assertEquals(10, scenario.result.resultCode)
            val uid = scenario.result.resultData.getStringExtra("account")!!
            assertEquals("Reader", backend.accounts().account(uid)!!.nickname())
            assertTrue(SsjAccountHelper.isLoggedIn())
            assertTrue(backend.received("/v1/third_accounts/credentials").last().bodyText().contains("\"uuid\":\"qq-uuid-1\""))
        }
    }
}
