package com.cymevik.aRepayment.ui.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ShareHelper
import unnamed.ShareParam
import unnamed.ShareTarget
import unnamed.ToastUtil

/**
 * The share dialog opened at /app/share copies the page's link; a social platform fails with its
 * reason; a page shared by SMS (ShareHelper, the web pages' share) opens the SMS app with the marked link, and a
 * phone without one is told so.
 */
@RunWith(AndroidJUnit4::class)
class ShareDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val url = "http://127.0.0.1/share/page.html"

    @Before
    fun setUp() = plantAppProvider()

    @After
    fun forgetToasts() {
        ToastUtil.cancel()
        ToastUtil.reset()
    }

    private fun openDialog(): ActivityScenario<ShareDialogActivity> {
        val app = app()
        ARouter.getInstance().build("/app/share")
            .withString("title", "还款提醒").withString("content", "一起记账").withString("url", url)
            .navigation(app)
        return ActivityScenario.launch(nextStartedActivity(app)!!)
    }

    @Test
    fun copyLinkPutsThePageLinkOnTheClipboard() {
        openDialog().use { scenario ->
            compose.onNodeWithText("分享至").assertExists()
            compose.onNodeWithText("链接分享").performClick()
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
                assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast())
                assertEquals(true, activity.isFinishing)
            }
        }
    }

    @Test
    fun weChatShareFailsWithItsReason() {
        openDialog().use { scenario ->
            compose.onNodeWithText("微信好友").performClick()
            compose.waitForIdle()
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast())
            scenario.onActivity { activity -> assertEquals(true, activity.isFinishing) }
        }
    }

    @Test
    fun smsShareOpensTheSmsAppWithTheMarkedLink() {
        installSmsApp()
        openDialog().use { scenario ->
            scenario.onActivity { activity ->
                ShareHelper(activity).share(smsParam().build(), null)
                val sms = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_SENDTO, sms.action)
                assertEquals("smsto:", sms.data.toString())
                val body = sms.getStringExtra("sms_body")!!
                assertTrue(body, body.contains(url) && body.contains("source_client_from=Android&share_target=message"))
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "短信分享成功" }
        }
    }

    @Test
    fun aPhoneWithoutAnSmsAppIsToldSo() {
        openDialog().use { scenario ->
            scenario.onActivity { activity -> ShareHelper(activity).share(smsParam().build(), null) }
            waitUntil { ShadowToast.getTextOfLatestToast() == "您的设备不支持短信分享" }
        }
    }

    private fun smsParam() = ShareParam().apply {
        setTitle("还款提醒"); setContent("一起记账"); setUrl(url); setShareType(ShareTarget.SMS)
    }
}
