package com.cymevik.aRepayment.ui

import android.app.Application
import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.View
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.cymevik.repayment.loan.ui.LoanWebBrowserActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import org.json.JSONArray
import unnamed.AdTimestamps
import unnamed.AppUtils
import unnamed.InstallTracker
import unnamed.UserSession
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
import unnamed.CacheFactory2
import unnamed.ConfigCache
import unnamed.ProviderRouter
import com.cymevik.aRepayment.R
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.zenlanix.widget.pullwebview.BasePullWebView
import unnamed.PrefsUtil
import unnamed.PrivacyInitializer
import unnamed.PrivacyManager
import java.time.Duration

/**
 * The launcher intent starts SplashActivity; once the privacy dialog is agreed it goes on to HomeActivity, after
 * the splash ad (full screen, skippable) or, on the first run of a channel build, to that channel's page; the install and activation are reported.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    /** The start runs once per process: later tests find it not run, as in a new process. */
    @After
    fun forgetTheStart() {
        stopKoin()
        PrivacyInitializer.initialized.set(false)
        forgetTheChannel()
        // UserSession keeps the first test's preferences for the whole run; Glide its memory cache
        UserSession.setSmsAppFirstRun(false)
        Glide.tearDown()
        // the operation config a start loaded; the ad and config answers a test queued (Home would show the ad)
        CacheFactory2.saveToCache(AdOperationInfo())
        LocalBackend.start().reset()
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
    fun leavingAndComingBackWhileAskedForConsentAsksOnce() {
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // the user goes to the home screen and back to the app
        splash.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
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
    fun aLinkToAPageThisVersionLacksLandsOnHome() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        AdTimestamps.setLastShownTime(System.currentTimeMillis())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("caicow:/app/noSuchPage")).setClass(app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        assertEquals(HomeActivity::class.java.name, nextStartAfterTheSplash(app)?.component?.className)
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

    /** The next started activity, with the main looper's clock going on (the splash waits 3 s of wall clock). */
    private fun nextStartAfterTheSplash(app: Application): Intent? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun theSplashAdShowsWithACountdownAndItsSkipButtonGoesHome() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        // no ad shown lately: the other tests' starts leave their time in the preferences, which outlive a test
        AdTimestamps.setLastShownTime(0)
        val backend = LocalBackend.start().apply { reset() }
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        (URL(backend.baseUrl() + "/splash.png").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(png.toByteArray()) }
            assertEquals(200, responseCode)
        }
        // a long load time-out: the test doesn't race the wall clock
        val timings = JSONObject().put("loadVisAdTimeOutMills", 30000).put("loadSplashIntervalMills", 60000).put("loadSplashCountDownMills", 5000)
        backend.answer("/config", 200, JSONObject().put("load_splash_ad_config", timings.toString()).toString())
        ConfigCache.instance.refresh()
        val ad = JSONObject().put("planId", "s1").put("picUrl", backend.baseUrl() + "/splash.png").put("gotoUrl", "caicow:/app/aboutFenritra")
            .put("mUrl", JSONArray().put(backend.baseUrl() + "/monitor?act={action}"))
        backend.answer("/online_ad/api/vis/ad/config", 200, JSONObject().put("ver", "1").put("resCode", "0").put("errorDesc", "")
            .put("config", JSONArray().put(ad)).toString())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.skipButton.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // the ad fills the screen, the skip button lies over it
        val screen = splash.window.decorView
        assertEquals(listOf(screen.width, screen.height), listOf(splash.adImageView.width, splash.adImageView.height))
        assertTrue(splash.skipButton.text.toString(), splash.skipButton.text.startsWith("跳过 "))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        splash.skipButton.performClick()
        assertEquals(HomeActivity::class.java.name, nextStartAfterTheSplash(app)?.component?.className)
        waitUntil { backend.received("/monitor").any { it.query == "act=close" } }
        assertTrue(AdTimestamps.getLastShownTime() > 0)
    }

    @Test
    fun theFirstRunOfACardChannelBuildOpensTheApplyCardPageAndLaterRunsGoHome() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        // the ad was just shown: this start skips it
        AdTimestamps.setLastShownTime(System.currentTimeMillis())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("CHANNEL", "applycard_bank01") }
        forgetTheChannel()
        UserSession.setSmsAppFirstRun(true)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(ApplyCardAndLoanWebBrowserActivity::class.java.name, nextStartAfterTheSplash(app)?.component?.className)
        assertFalse(UserSession.isSmsAppFirstRun())

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(HomeActivity::class.java.name, nextStartAfterTheSplash(app)?.component?.className)
    }

    @Test
    fun theFirstRunOfALoanChannelBuildOpensTheLoanPage() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        AdTimestamps.setLastShownTime(System.currentTimeMillis())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("CHANNEL", "applyloan_market01") }
        forgetTheChannel()
        UserSession.setSmsAppFirstRun(true)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoanWebBrowserActivity::class.java.name, nextStartAfterTheSplash(app)?.component?.className)
        assertFalse(UserSession.isSmsAppFirstRun())
    }

    @Test
    fun theFirstStartReportsTheInstallAndTheActivation() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        AdTimestamps.setLastShownTime(System.currentTimeMillis())
        val backend = LocalBackend.start().apply { reset() }
        UserSession.setSmsAppFirstRun(true)
        val opened = UserSession.getAppOpenCount()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(HomeActivity::class.java.name, nextStartAfterTheSplash(app)?.component?.className)
        waitUntil { uploadedEvents(backend).containsAll(listOf("installFinished", "active")) }
        assertTrue(InstallTracker.isInstallReported())
        assertEquals(opened + 1, UserSession.getAppOpenCount())
    }

    /** The start loads the operation config from the backend; the loan page then offers the online service, which its icon opens. */
    @Test
    fun theStartLoadsTheOnlineServiceThatTheLoanPageOffers() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        AdTimestamps.setLastShownTime(System.currentTimeMillis())
        val backend = LocalBackend.start().apply { reset() }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { ProviderRouter.mainProvider.getBmsConfig("kaniu_webview_onlineservice_new") != null }

        val page = backend.baseUrl() + "/h5/loan/apply.html"
        val loan = Robolectric.buildActivity(LoanWebBrowserActivity::class.java, LoanWebBrowserActivity.newIntent(app, page)).setup().get()
        val webView = loan.findViewById<BasePullWebView>(R.id.pull_web)!!.getmWebView()
        shadowOf(webView).webViewClient.onPageStarted(webView, page, null)
        val icon = loan.titleBar.rightItem1View
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        // the service page the operation config names (its data file, stubs/localbackend/operation-config.json)
        assertEquals(backend.baseUrl() + "/h5/service/chat.html", shadowOf(webView).lastLoadedUrl)
    }

    /** The names of the events uploaded to the statistics host (each upload XOR-coded with the key its URL carries). */
    private fun uploadedEvents(backend: LocalBackend): List<String> = backend.received("/logCollect/events").flatMap { upload ->
        val key = Regex("token=(-?\\d+)").find(upload.query)!!.groupValues[1].toInt()
        val text = String(upload.body, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n") + 4
        val json = String(ByteArray(text.lastIndexOf("\r\n--") - start) { (upload.body[start + it].toInt() xor key).toByte() }, Charsets.UTF_8)
        val batches = JSONArray(json)
        (0 until batches.length()).flatMap { b ->
            val events = batches.getJSONObject(b).getJSONArray("events")
            (0 until events.length()).map { events.getJSONObject(it).getString("newAction") }
        }
    }

    private fun forgetTheChannel() {
        AppUtils::class.java.getDeclaredField("channel").apply { isAccessible = true }.set(null, null)
    }
}
