package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color

/**
 * The system-bar effect of a screen that draws under the status bar: the bars are transparent and
 * their icons dark on the screen's light page.
 */
@Composable
fun ScreenSideEffect() {
    if (skipSystemBars()) return
    val systemBarsController = rememberSystemBarsController()
    SideEffect {
        systemBarsController.setBarsColor(Color.Transparent, darkIcons = true)
    }
}
