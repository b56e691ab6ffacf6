package com.cymevik.aRepayment.ui.remind

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J36: a reminder switch is only changed with the server, so offline it stays as it was. */
@RunWith(RobolectricTestRunner::class)
class RemindSettingVMTest {

    @Test
    fun offlineTheSwitchIsNotTouchedAndTheUserIsToldToGoOnline() {
        val cm = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val calls = mutableListOf<String>()
        RemindSettingVM().toggleOpenRemind("HKBWLXT-HKTX", true, { calls += "pre" }, { calls += "result $it" })
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("此设置需要联网,请先打开网络", ShadowToast.getTextOfLatestToast())
        assertTrue(calls.isEmpty())
    }
}
