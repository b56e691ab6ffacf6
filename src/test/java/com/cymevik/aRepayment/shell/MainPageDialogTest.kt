package com.cymevik.aRepayment.shell

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.core.model.VisDataConfig
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.about.AboutActivity
import com.cymevik.aRepayment.ui.main.HomeActivity
import com.cymevik.aRepayment.ui.main.MainPageDialogActivity
import com.cymevik.aRepayment.ui.waitUntil
import java.io.File
import localbackend.LocalBackend
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig

/**
 * The home screen loads the pop-up ad of its slot and opens it; the pop-up opened through its route (declared in
 * the manifest); a tap opens the ad's link, its buttons report the ad's monitor URLs.
 */
@RunWith(AndroidJUnit4::class)
class MainPageDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: LocalBackend
    private val routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }
    private val firstRouterContext = routerContext.get(null)

    @Before
    fun start() {
        backend = LocalBackend.start()
        backend.reset()
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(app.cacheDir, "http")
        }, emptyList())
        // AppProviderImpl (/mainProvider/app), which BaseActivity asks, waits for PrivacyInitializer
        plantAppProvider()
        // a route whose activity the manifest lacks fails to start, as on a phone
        shadowOf(app).checkActivities(true)
        // ARouter keeps the Application of the test that initialised it; Home's pop-up route, opened without a
        // context, starts from this test's
        routerContext.set(null, app)
    }

    @After
    fun forgetTheAd() {
        routerContext.set(null, firstRouterContext)
        shadowOf(app).checkActivities(false)
        backend.reset()
    }

    @Test
    fun homeOpensTheFirstAdOfItsPopUpSlot() {
        // the ad server's answer, as the splash ad test serves its slot
        val ads = JSONArray().put(JSONObject().put("planId", "h1").put("picUrl", backend.baseUrl() + "/ad.png"))
            .put(JSONObject().put("planId", "h2").put("picUrl", backend.baseUrl() + "/ad2.png"))
        backend.answer("/online_ad/api/vis/ad/config", 200,
            JSONObject().put("ver", "1").put("resCode", "0").put("config", ads).toString())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        var started: Intent? = null
        waitUntil {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == MainPageDialogActivity::class.java.name
        }
        assertEquals("h1", started!!.getParcelableExtra<VisDataConfig>("visDataConfig")!!.planId)
        assertTrue(backend.received("/online_ad/api/vis/ad/config").single().query.contains("slotId=KNSYTC"))
        // a Home left resumed would hear a later test's events (its calendar reloads on a logout)
        home.pause().stop().destroy()
    }

    private fun open(config: VisDataConfig): MainPageDialogActivity {
        ARouter.getInstance().build("/app/mainPageDialogActivity").withParcelable("visDataConfig", config)
            .greenChannel().navigation(app)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(MainPageDialogActivity::class.java, intent).setup().get()
    }

    @Test
    fun adWithALinkShowsItsCloseButtonWhichReportsTheCloseUrls() {
        val monitor = backend.baseUrl() + "/monitor?act={action}&pos={positionId}&os=__OS__"
        val dialog = open(VisDataConfig(planId = "p1", positionId = "9", mUrl = listOf(monitor),
            picUrl = backend.baseUrl() + "/ad.png", gotoUrl = "https://t.app.example/activity"))
        assertEquals(View.GONE, dialog.plainImageView.visibility)
        assertEquals(View.VISIBLE, dialog.linkImageView.visibility)
        assertEquals(View.VISIBLE, dialog.closeImageView.visibility)

        dialog.closeImageView.performClick()
        assertTrue(dialog.isFinishing)
        val end = System.currentTimeMillis() + 20000
        while (backend.received("/monitor").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("act=close&pos=9&os=0", backend.received("/monitor").single().query)
    }

    @Test
    fun tappingAnAdWithALinkOpensTheLinksPageAndReportsTheClickUrls() {
        val monitor = backend.baseUrl() + "/monitor?act={action}&pos={positionId}"
        val dialog = open(VisDataConfig(planId = "p3", positionId = "7", mUrl = listOf(monitor),
            picUrl = backend.baseUrl() + "/ad.png", gotoUrl = "caicow:/app/aboutFenritra"))

        dialog.linkImageView.performClick()
        assertTrue(dialog.isFinishing)
        assertEquals(AboutActivity::class.java.name, nextStartedActivity(app)?.component?.className)
        val end = System.currentTimeMillis() + 20000
        while (clicks().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf("act=click&pos=7"), clicks())
    }

    private fun clicks() = backend.received("/monitor").map { it.query }.filter { it.startsWith("act=click") }

    @Test
    fun adWithoutAPictureClosesAtOnce() {
        assertTrue(open(VisDataConfig(planId = "p2", gotoUrl = "https://t.app.example/activity")).isFinishing)
    }
}
