package unnamed

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.repayment.base.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * A screen's life with its title bar: the View title bar every settings and account screen builds
 * with `TitleBar(this)`, the Compose title bar of the Compose screens, and the activity stack the
 * start and push screens read.
 */
@RunWith(AndroidJUnit4::class)
class TitleBarLifecycleTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /** A screen of the app: a BaseActivity that builds its title bar as the settings screens do. */
    class TitledScreen : BaseActivity() {
        lateinit var titleBar: TitleBar

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL })
            titleBar = TitleBar(this).setTitle("设置")
        }
    }

    @Test
    fun baseActivityLifeCycleWithItsTitleBar() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val controller = Robolectric.buildActivity(TitledScreen::class.java).setup()
        val screen = controller.get()
        // the bar went to the top of the screen's content
        val content = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertSame(screen.titleBar.backgroundView, content.getChildAt(0))
        assertEquals("设置", screen.findViewById<TextView>(ResourceIds.title_tv).text.toString())
        assertSame(screen, ActivityStack.getTopActivity())
        assertTrue(screen.resumed)
        val request = CompositeDisposable()
        screen.addDisposable(request)

        controller.pause()
        assertFalse(screen.resumed)
        // back finishes the screen; its destroy clears what it still runs
        screen.titleBar.getLeftView().performClick()
        assertTrue(screen.isFinishing)
        controller.stop().destroy()
        assertTrue(screen.destroyed)
        assertTrue(request.isDisposed)
        assertFalse(ActivityStack.getActivities().contains(screen))
        assertSame(first.get(), ActivityStack.getTopActivity())
    }

    /** A screen whose layout is a frame, as most screens without their own bar are. */
    class FramedScreen : BaseActivity() {
        lateinit var titleBar: TitleBar
        lateinit var frame: FrameLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            frame = FrameLayout(this)
            setContentView(frame)
            titleBar = TitleBar(this).setTitle("设置")
        }
    }

    @Test
    fun theBarOfAFramedScreenSitsAboveItsContent() {
        val screen = Robolectric.buildActivity(FramedScreen::class.java).setup().get()
        val bar = IntArray(2).also { screen.titleBar.backgroundView.getLocationInWindow(it) }
        val frame = IntArray(2).also { screen.frame.getLocationInWindow(it) }
        assertTrue(screen.titleBar.backgroundView.height > 0)
        assertTrue(bar[1] + screen.titleBar.backgroundView.height <= frame[1])
    }

    @Test
    fun composeTitleBarShowsTheTitleAndTakesBack() {
        var backs = 0
        compose.setContent {
            AppTheme {
                AppTitleBar(title = "消息中心", leftIcon = IconIds.backIcon, onLeftClick = { backs++ })
            }
        }
        compose.onNodeWithText("消息中心").assertIsDisplayed()
        // only the icon with a callback takes clicks
        compose.onNode(hasClickAction() and isEnabled()).performClick()
        compose.waitForIdle()
        assertEquals(1, backs)
    }
}
