package com.cymevik.aRepayment.shell

import android.app.Activity
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtil
import java.time.Duration

/** The ActivityTracker (registered at the app's start): a page that pauses takes the app's toast with it; the toasts after such a cancel queue as usual. */
@RunWith(AndroidJUnit4::class)
class ToastOnPauseTest {

    @Test
    fun pausingThePageInFrontCancelsTheToast() {
        app()
        ToastUtil.reset()
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        ToastUtil.showToast("已保存")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())

        page.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled)
    }

    @Test
    fun messagesShownAfterACancelStillQueueWhenTheCancelledToastsTimeRunsOut() {
        app()
        ToastUtil.reset()
        val looper = shadowOf(Looper.getMainLooper())
        ToastUtil.showToast("已保存")
        looper.idle()
        ToastUtil.cancel()
        looper.idle()
        looper.idleFor(Duration.ofMillis(1000))
        ToastUtil.showToast("已删除")
        looper.idle()
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())

        // the cancelled toast's 2.1 s are over while "已删除" still shows: the next message waits for it
        looper.idleFor(Duration.ofMillis(1500))
        ToastUtil.showToast("已同步")
        looper.idle()
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals("已同步", ShadowToast.getTextOfLatestToast())
    }
}
