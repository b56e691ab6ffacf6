package com.cymevik.aRepayment.ui.navigate

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.about.AboutActivity
import com.cymevik.aRepayment.ui.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import localbackend.LocalBackend
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PrefsUtil
import unnamed.PrivacyInitializer

/** A link of the app's scheme, or a short link, reaches the deep-link entry from outside, which opens the link's page. */
@RunWith(RobolectricTestRunner::class)
class RouterActivityTest {

    @After
    fun forgetTheStart() {
        stopKoin()
        PrivacyInitializer.initialized.set(false)
    }

    @Test
    fun aLinkFromOutsideOpensItsPageThroughTheEntry() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("caicow:/app/aboutFenritra")).addCategory(Intent.CATEGORY_BROWSABLE)
        val entry = app.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(RouterActivity::class.java.name, entry?.activityInfo?.name)

        Robolectric.buildActivity(RouterActivity::class.java, link.setClass(app, RouterActivity::class.java)).setup()
        assertEquals(AboutActivity::class.java.name, nextStartedActivity(app)?.component?.className)
    }

    @Test
    fun aShortLinkOpensTheLinkItsServerRedirectsTo() {
        val app = app()
        PrefsUtil.putPrefForApp("key_privacy_protocol_agreed", true)
        val backend = LocalBackend.start().apply { reset() }
        backend.answer("/s/k7", 302, "caicow:/app/aboutFenritra")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://redirect.example/s/k7")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(RouterActivity::class.java.name, app.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name)

        val entry = Robolectric.buildActivity(RouterActivity::class.java, link.setClass(app, RouterActivity::class.java)).setup().get()
        val opened = nextStartedActivity(app, 20_000)
        assertEquals(Uri.parse("caicow:/app/aboutFenritra"), opened?.getParcelableExtra<Uri>("_navDesUri"))
        assertEquals(1, backend.received("/s/k7").size)
        // the entry closes once the route's result reaches the main thread
        waitUntil { entry.isFinishing }
    }
}
