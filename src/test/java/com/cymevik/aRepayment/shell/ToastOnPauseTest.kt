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

/** The ActivityTracker (registered at the app's start): a page that pauses takes the app's toast with it. */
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
}
