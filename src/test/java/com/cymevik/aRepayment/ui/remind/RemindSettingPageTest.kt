package com.cymevik.aRepayment.ui.remind

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import localbackend.LocalBackend
import unnamed.AppDataCache
import unnamed.ToastUtil
import com.cymevik.aRepayment.ui.waitUntil
import unnamed.UrlConfig
import java.net.URI
import unnamed.UserSession

/** The reminder settings through their page: the reminder switch shows the stored setting, and a tap changes it only with the server (the local backend, which keeps it). */
@RunWith(AndroidJUnit4::class)
class RemindSettingPageTest {

    @Before
    fun setUp() {
        plantAppProvider()
        ToastUtil.reset()
    }

    @Test
    fun theSwitchShowsTheStoredSettingAndStaysWhenTheServerCannotBeAsked() {
        UserSession.setRepayRemindOpen(false)
        val cm = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        ActivityScenario.launch(RemindSettingActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val switch = activity.findViewById<SlideSwitchButton>(R.id.repayment_open_sw)
                assertFalse(switch.currentState)
                assertTrue(activity.window.decorView.findViewsWithText("管理提醒"))
                activity.findViewById<android.view.View>(R.id.repayment_open_ll).performClick()
            }
            val end = System.currentTimeMillis() + 10_000
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("此设置需要联网,请先打开网络", ShadowToast.getTextOfLatestToast())
            scenario.onActivity { activity ->
                assertFalse(activity.findViewById<SlideSwitchButton>(R.id.repayment_open_sw).currentState)
            }
            assertFalse(UserSession.isRepayRemindOpen())
        }
    }

    @Test
    fun aTapTurnsTheReminderOnOnceTheServerAcceptsIt() {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        val path = URI(UrlConfig.fenritraHomeUrl).path + "message/remindSetting"
        UserSession.setRepayRemindOpen(false)
        ActivityScenario.launch(RemindSettingActivity::class.java).use { scenario ->
            // the page tells the server the stored setting when it opens; a signed-out user's is kept for the device
            waitUntil { backend.messages().remindOpen(AppDataCache.getUdid(), "HKBWLXT-HKTX") == false }
            scenario.onActivity { it.findViewById<android.view.View>(R.id.repayment_open_ll).performClick() }
            val end = System.currentTimeMillis() + 10_000
            while (!UserSession.isRepayRemindOpen() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(UserSession.isRepayRemindOpen())
            assertTrue(backend.received(path).last().bodyText().startsWith("data="))
            assertEquals(true, backend.messages().remindOpen(AppDataCache.getUdid(), "HKBWLXT-HKTX"))
            scenario.onActivity { assertTrue(it.findViewById<SlideSwitchButton>(R.id.repayment_open_sw).currentState) }
        }
    }

    private fun android.view.View.findViewsWithText(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.any { it is TextView }
    }
}
