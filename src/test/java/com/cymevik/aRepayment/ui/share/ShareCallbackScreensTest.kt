package com.cymevik.aRepayment.ui.share

import android.app.Activity
import com.cymevik.aRepayment.ui.navigate.NavigateJumpActivity
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.aRepayment.wxapi.WXEntryActivity
import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.zenlanix.sharelib.core.ShareConfig
import com.zenlanix.sharelib.core.param.ShareContentWebPage
import com.zenlanix.sharelib.core.ui.QQCallbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AuthException
import unnamed.BaseShareAction
import unnamed.QqShare
import unnamed.ShareCallback
import unnamed.ShareCallbackAdapter
import unnamed.ShareException
import unnamed.ShareHandlerRegistry
import unnamed.ShareManager
import unnamed.WXCallbackManager

/**
 * The share library's callback screens hand the platform's answer to the share or sign-in
 * that waits for it: WeChat's answer (at .wxapi.WXEntryActivity) and QQ's sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class ShareCallbackScreensTest {

    private val seen = mutableListOf<BaseResp>()
    private val waiting = WXCallbackManager.WXCallback { seen += it }

    @After
    fun forget() {
        ShareHandlerRegistry.handlers.clear()
        WXCallbackManager.getInstance().callbacks.remove(waiting)
        QqShare.tencent = null
    }

    private fun weChatHandler(platform: String): BaseShareAction {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ShareHandlerRegistry.createShareHandler(host, platform, ShareConfig.Builder(host).build()) as BaseShareAction
    }

    @Test
    fun weChatsShareAnswerReachesTheWaitingMomentsShareAndWakesTheApp() {
        val heard = mutableListOf<String>()
        // a moments share waits under WeChat's name, where the answer screen looks for it
        weChatHandler("weixin_moment").setShareData(ShareContentWebPage("T", "C", "http://127.0.0.1/a"), object : ShareCallback() {
            override fun onSuccess(platform: String) { heard += "shared to $platform" }
        })
        WXCallbackManager.getInstance().callbacks.add(waiting)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val answer = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK }
        entry.onResp(answer)
        assertEquals(listOf("shared to weixin_moment"), heard)
        assertEquals(listOf<BaseResp>(answer), seen)
        assertTrue(entry.isFinishing)
        assertEquals(NavigateJumpActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
    }

    @Test
    fun weChatsSignInAnswerGivesTheCodeOrTheRefusal() {
        val heard = mutableListOf<String>()
        weChatHandler("weixin").setShareData(null, object : ShareCallbackAdapter() {
            override fun onAuthComplete(platformName: String, bundle: Map<String, Any>) { heard += "code ${bundle["auth_code"]}" }
            override fun onAuthError(platformName: String, e: AuthException) { heard += "refused: ${e.message}" }
        })
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "c0de" })
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED; errStr = "denied" })
        assertEquals(listOf("code c0de", "refused: denied"), heard)
    }

    @Test
    fun aQqSignInRunsOnQqsScreenAndItsRefusalReachesTheLogin() {
        installApp("com.tencent.mobileqq")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failed = mutableListOf<String>()
        ThirdPartyLoginHandler(host).loginWithQq(object : ThirdPartyLoginHandler.LoginCallback {
            override fun onLoginStart(authData: ThirdPartyLoginHandler.AuthData) {}
            override fun onLoginSuccess(authData: ThirdPartyLoginHandler.AuthData) {}
            override fun onLoginCancel(authData: ThirdPartyLoginHandler.AuthData) {}
            override fun onLoginFailure(authData: ThirdPartyLoginHandler.AuthData) { failed += authData.thirdPartyName }
            override fun onLoginRetry(authData: ThirdPartyLoginHandler.AuthData) {}
        })
        val screen = shadowOf(host).nextStartedActivity
        assertEquals(QQCallbackActivity::class.java.name, screen.component!!.className)
        assertEquals(1, screen.getIntExtra("action", 0))
        Robolectric.buildActivity(QQCallbackActivity::class.java, screen).setup()
        waitUntil { failed == listOf("qq") }
    }

    @Test
    fun aShareThatEndedLetsGoOfItsHandlerSoALateAnswerReachesNoOne() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<String>()
        ShareManager.share(host, "weixin", ShareContentWebPage("T", "C", "http://127.0.0.1/a"), object : ShareCallback() {
            override fun onSuccess(platform: String) { heard += "shared" }
            override fun onError(platform: String?, e: ShareException) { heard += "failed: ${e.message}" }
        })
        assertNull(ShareHandlerRegistry.getShareHandler("weixin"))
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals(listOf("failed: 您还没有安装微信"), heard)
    }
}
