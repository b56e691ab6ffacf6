package com.cymevik.repayment.usercenter

import android.app.Activity
import android.content.Intent
import android.view.View
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.oauth.OAuthActivity
import localbackend.LocalBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.OAuthService
import unnamed.ToastUtil
import unnamed.ViewIds

/** Another app opens the authorization page and gets an authorization code of the signed-in account. */
@RunWith(AndroidJUnit4::class)
class OAuthTest {

    private val backend = LocalBackend.start()

    @Before
    fun setUp() {
        backend.reset()
        plantAppProvider()
        ToastUtil.reset()
    }

    @After
    fun tearDown() = signOut()

    private fun request(clientKey: String?) = Intent(app(), OAuthActivity::class.java)
        .putExtra("redirect_uri", "partner://auth").putExtra("client_key", clientKey)

    @Test
    fun theSignedInAccountGrantsACodeTheOtherAppSignsInWith() {
        signIn("13900000021")
        ActivityScenario.launch<OAuthActivity>(request("partner-key")).use { scenario ->
            lateinit var page: OAuthActivity
            scenario.onActivity { page = it; it.findViewById<View>(ViewIds.login_btn).performClick() }
            waitUntil { backend.received("/v2/oauth2/auth_code").isNotEmpty() }
            waitUntil { page.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            val auth = JSONObject(shadowOf(page).resultIntent.getStringExtra("auth")!!)
            assertEquals("partner://auth", auth.getString("redirect_uri"))
            val sent = backend.received("/v2/oauth2/auth_code").single().bodyText()
            assertTrue(sent, sent.contains("client_key=partner-key"))
            // the code gives the other app a session of the same account, once
            val token = OAuthService.getInstance().requestTokenByAuthCode(auth.getString("code"), "partner://auth")
            assertTrue(token.isSuccess)
            assertEquals(false, OAuthService.getInstance().requestTokenByAuthCode(auth.getString("code"), "partner://auth").isSuccess)
        }
    }

    @Test
    fun aRequestWithoutItsClientKeyIsRefused() {
        signIn("13900000022")
        ActivityScenario.launchActivityForResult<OAuthActivity>(request(null)).use { scenario ->
            waitUntil { ShadowToast.getTextOfLatestToast() == "error param" }
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }
}
