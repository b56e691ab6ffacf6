package unnamed

import android.view.ViewGroup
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

    @Test
    fun viewTitleBarOnAScreenWithoutOneAndTheActivityStack() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val screen = controller.get()
        screen.setContentView(LinearLayout(screen).apply { orientation = LinearLayout.VERTICAL })
        val titleBar = TitleBar(screen).setTitle("设置")
        controller.start().resume()
        // the bar went to the top of the screen's content
        val content = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertSame(titleBar.backgroundView, content.getChildAt(0))
        assertEquals("设置", screen.findViewById<TextView>(ResourceIds.title_tv).text.toString())
        assertSame(screen, ActivityStack.getTopActivity())

        // back finishes the screen, and once it is destroyed the stack falls back to the first one
        titleBar.getLeftView().performClick()
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
        assertFalse(ActivityStack.getActivities().contains(screen))
        assertSame(first.get(), ActivityStack.getTopActivity())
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
