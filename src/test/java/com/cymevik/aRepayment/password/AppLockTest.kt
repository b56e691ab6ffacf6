package com.cymevik.aRepayment.password

import com.cymevik.aRepayment.ui.tapOnScreen
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.password.LockMainActivity
import com.cymevik.aRepayment.ui.password.LockSettingActivity
import com.cymevik.aRepayment.ui.password.SafeSettingActivity
import com.cymevik.aRepayment.ui.password.lock.LocusPassWordView
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.CacheFactory2
import unnamed.DataCenter
import unnamed.SafeSettingManager

/**
 * A gesture password drawn twice from the security settings locks the app; when the
 * app comes back to the foreground the lock screen opens, counts a wrong pattern and lets the right one in.
 */
@RunWith(AndroidJUnit4::class)
class AppLockTest {

    /** The settings outlive the test (the object cache and DataCenter): the next test starts without a lock. */
    @After
    fun unlock() {
        CacheFactory2.saveToCache(SafeSettingProfile(false, null, true))
        DataCenter.getInstance().clearCache()
        SafeSettingManager.saveErrorCount(0)
    }

    /** The lock screen over the gesture 1-2-3-6. */
    private fun lockScreen(): LockMainActivity {
        plantAppProvider()
        CacheFactory2.saveToCache(SafeSettingProfile(false, "1236", true))
        DataCenter.getInstance().clearCache()
        return Robolectric.buildActivity(LockMainActivity::class.java).setup().get()
    }

    @Test
    fun aGestureSetInTheSettingsLocksTheAppWhenItComesBack() {
        val app = app()
        plantAppProvider()
        DataCenter.getInstance().clearCache()
        // The security settings' gesture row opens the pattern setup, drawn twice
        val settings = Robolectric.buildActivity(SafeSettingActivity::class.java).setup()
        assertEquals("关闭", settings.get().findViewById<TextView>(R.id.locus_text).text.toString())
        settings.get().findViewById<View>(R.id.view_include_locus).tapOnScreen()
        val setupIntent = shadowOf(settings.get()).nextStartedActivityForResult.intent
        val setupScreen = Robolectric.buildActivity(LockSettingActivity::class.java, setupIntent).setup()
        val setup = setupScreen.get()
        val pad = setup.findViewById<LocusPassWordView>(R.id.locus_pwd_view)
        drawOnScreen(setup, pad, 1, 2, 3, 6)
        assertFalse(setup.isFinishing)
        drawOnScreen(setup, pad, 1, 2, 3, 6)
        assertTrue(setup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertTrue(SafeSettingManager.isLockRequired())

        // The app goes to the background and comes back to the foreground over the settings: the lock opens
        setupScreen.pause().stop().destroy()
        settings.pause().stop()
        shadowOf(app).clearNextStartedActivities()
        settings.start()
        shadowOf(Looper.getMainLooper()).idle()
        val lockIntent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(LockMainActivity::class.java.name, lockIntent.component!!.className)

        // A wrong pattern is counted, the right one lets the user back in
        val lock = Robolectric.buildActivity(LockMainActivity::class.java, lockIntent).setup().get()
        val lockPad = lock.findViewById<LocusPassWordView>(R.id.lpwv)
        drawOnScreen(lock, lockPad, 1, 2, 3, 4)
        assertTrue(lock.findViewById<TextView>(R.id.tiptext).text.toString().contains("还可以输入4次"))
        assertFalse(lock.isFinishing)
        drawOnScreen(lock, lockPad, 1, 2, 3, 6)
        assertEquals("密码校验成功", lock.findViewById<TextView>(R.id.tiptext).text.toString())
        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }

    @Test
    fun aNewLockScreenGoesOnCountingTheWrongPatterns() {
        val first = lockScreen()
        drawOnScreen(first, first.findViewById(R.id.lpwv), 1, 2, 3, 4)
        val second = lockScreen()
        drawOnScreen(second, second.findViewById(R.id.lpwv), 1, 2, 3, 4)
        assertTrue(second.findViewById<TextView>(R.id.tiptext).text.toString().contains("还可以输入3次"))
    }

    @Test
    fun aWrongPatternLeavesThePadASecondLater() {
        val lock = lockScreen()
        val pad = lock.findViewById<LocusPassWordView>(R.id.lpwv)
        strokeOnScreen(lock, pad, 1, 2, 3, 4)
        assertEquals(4, pad.points.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(pad.points.isEmpty())
    }
}
