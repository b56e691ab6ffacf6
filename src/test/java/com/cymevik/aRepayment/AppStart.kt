package com.cymevik.aRepayment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.cymevik.aRepayment.core.application.MyMoneySmsApplication
import localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): the app as a person starts it, from its launcher intent, inside Robolectric.
 * Each screen it reaches (the launcher, then every activity that one starts, up to [MAX_SCREENS]) is
 * drawn into a bitmap and written to target/screens/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen
class AppStart {
    private val app = ApplicationProvider.getApplicationContext<MyMoneySmsApplication>()

    @Test
    fun startFromLauncher() {
        // the framework's clock (Robolectric's starts in 1970) says today's date, as a phone's does (DateUtils.isToday)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(launch, 0)
        assertTrue("no launcher activity in the manifest", found.isNotEmpty())
        var next: Intent? = launch.setClassName(app, found[0].activityInfo.name)
        var shown = 0
        while (next != null && shown < MAX_SCREENS) {
            val name = next.component!!.className
            val cls = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("start: $name is not in the build yet"); return
            }
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            screenshot(activity, "%02d-%s".format(++shown, cls.simpleName))
            // the first start's privacy consent: agreed, as the person starting the app would
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
                println("start: privacy consent agreed")
                it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            next = nextStarted()
        }
    }

    /** The next started activity; the splash goes on after 3 s of wall clock. */
    private fun nextStarted(): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screen ${file.path}")
    }

    companion object {
        /** The app's hosts go to the local backend replacement (stubs/localbackend), started before the app loads them. */
        @JvmStatic @BeforeClass fun backend() { LocalBackend.start() }

        const val MAX_SCREENS = 8
    }
}
