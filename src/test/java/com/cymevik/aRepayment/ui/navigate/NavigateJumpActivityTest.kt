package com.cymevik.aRepayment.ui.navigate

import android.content.Intent
import android.net.Uri
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.SplashActivity
import com.cymevik.aRepayment.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.CompatRouter

/** The pass-through screen forwards a route intent to ARouter; a push tap while the app isn't running goes to Splash. */
@RunWith(RobolectricTestRunner::class)
class NavigateJumpActivityTest {

    @Test
    fun aRouteIntentOpensItsPage() {
        val app = app()
        val intent = CompatRouter.createNavIntent(Uri.parse("caicow:/app/aboutFenritra")).setClass(app, NavigateJumpActivity::class.java)
        Robolectric.buildActivity(NavigateJumpActivity::class.java, intent).setup()
        assertEquals(AboutActivity::class.java.name, nextStartedActivity(app)?.component?.className)
    }

    @Test
    fun aPushTapWithoutTheAppRunningIsResentToSplash() {
        val app = app()
        // The app isn't running: no activity an earlier test left behind is on the app's stack.
        (ActivityStack::class.java.getDeclaredField("ACTIVITIES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        val intent = Intent(AppConfig.PUSH_ACTION).setClass(app, NavigateJumpActivity::class.java).putExtra("msg", "{}")
        val jump = Robolectric.buildActivity(NavigateJumpActivity::class.java, intent).setup().get()
        val resent = nextStartedActivity(app)!!
        assertEquals(SplashActivity::class.java.name, resent.component?.className)
        assertEquals(AppConfig.PUSH_ACTION, resent.action)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, resent.flags)
        assertTrue(jump.isFinishing)
    }
}
