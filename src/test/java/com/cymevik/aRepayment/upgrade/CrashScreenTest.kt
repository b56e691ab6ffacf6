package com.cymevik.aRepayment.upgrade

import android.widget.Button
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.beltezo.core.exception.handler.activity.CrashActivity
import com.beltezo.core.exception.handler.activity.CrashUpgradeActivity
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.CrashDispatcher
import unnamed.CrashHelper

/** An uncaught crash opens the crash screen, which opens the upgrade check once, and again from its button. */
@RunWith(AndroidJUnit4::class)
class CrashScreenTest {

    @Test
    fun uncaughtCrashOpensTheCrashScreen() {
        val app = app()
        plantAppProvider()
        // the crash callback PrivacyInitializer sets
        CrashDispatcher.getInstance().setCrashCallback { _, thread, e -> CrashHelper.getInstance().handle(thread, e); Unit }
        CrashDispatcher.getInstance().uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val crash = nextStartedActivity(app)!!
        assertEquals(CrashActivity::class.java.name, crash.component!!.className)

        CrashActivity.upgradePrompted = false
        Robolectric.buildActivity(CrashActivity::class.java, crash).setup()
        assertEquals(CrashUpgradeActivity::class.java.name, nextStartedActivity(app)!!.component!!.className)
        // a second crash screen in the same process doesn't open the upgrade check again; its button does
        val second = Robolectric.buildActivity(CrashActivity::class.java, crash).setup().get()
        assertEquals(null, nextStartedActivity(app, 300))
        val button = second.findViewById<Button>(R.id.checkUpgradeBtn)
        assertEquals("检查更新", button.text.toString())
        button.performClick()
        assertEquals(CrashUpgradeActivity::class.java.name, nextStartedActivity(app)!!.component!!.className)
    }
}
