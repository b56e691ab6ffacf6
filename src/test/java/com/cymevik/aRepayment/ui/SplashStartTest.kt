package com.cymevik.aRepayment.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.about.AboutActivity
import com.cymevik.aRepayment.ui.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import localbackend.LocalBackend
import org.json.JSONObject
import unnamed.ConfigCache
import unnamed.PrefsUtil
import unnamed.PrivacyInitializer
import unnamed.PrivacyManager
import java.time.Duration

/** J02: the launcher intent starts SplashActivity; once the privacy dialog is agreed it goes on to HomeActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    /** The start runs once per process: later tests find it not run, as in a new process. */
    @After
    fun forgetTheStart() {
        stopKoin()
        PrivacyInitializer.initialized.set(false)
    }

    @Test
    fun theLauncherAsksForConsentThenOpensHome() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", false)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch.setClassName(app, launcher)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(PrivacyManager.isPrivacyAgreed())
        // Nothing goes on before the user agrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyManager.isPrivacyAgreed())
        // Home follows 3 s after the start (checkAndNavigate reads the wall clock).
        var next: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            next = shadowOf(app).nextStartedActivity
            Thread.sleep(50)
        }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusingConsentAndThenClosingEndsTheLaunch() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the second notice: "关闭应用" closes the app without consent
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyManager.isPrivacyAgreed())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLinkOfTheAppOpensItsPageInsteadOfHome() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("caicow:/app/aboutFenritra")).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        assertEquals(AboutActivity::class.java.name, nextStartedActivity(app)?.component?.className)
        assertFalse(splash.isNeedAutoJump)
    }

    @Test
    fun theSplashTimingsComeFromTheServersConfigUpToTheFirstMissingKey() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        val timings = JSONObject().put("loadVisAdTimeOutMills", 1500).put("loadSplashIntervalMills", 60000)
        LocalBackend.start().answer("/config", 200, JSONObject().put("load_splash_ad_config", timings.toString()).toString())
        ConfigCache.instance.refresh()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("caicow:/app/aboutFenritra")).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        assertEquals(1500L, splash.loadVisAdTimeOutMills)
        assertEquals(60000L, splash.loadSplashIntervalMills)
        assertEquals(5000L, splash.loadSplashCountDownMills)
    }
}
