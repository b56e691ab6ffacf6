package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * The system-bar effect of a screen that draws under the status bar: the bars are transparent
 * over the screen's light page (a transparent white, so their icons are dark).
 */
@Composable
fun ScreenSideEffect() {
    if (skipSystemBars()) return
    val systemBarsController = rememberSystemBarsController()
    SideEffect {
        systemBarsController.setBarsColor(
            color = Color.White.copy(alpha = 0f),
            transformColor = { Color(0f, 0f, 0f, 0.1f).compositeOver(it) }
        )
    }
}
