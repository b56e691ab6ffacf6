package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Colours the status and navigation bars of the window a composition is shown in. Dark icons are
 * asked for on a light colour; where the window can't give them, the colour goes through
 * transformColor first, so light icons stay readable.
 */
class SystemBarsController(private val view: View, private val window: Window?) {

    fun setBarsColor(color: Color, transformColor: (Color) -> Color) {
        val window = window ?: return
        val insetsController = WindowCompat.getInsetsController(window, view)
        val darkIcons = color.luminance() > 0.5f
        insetsController.isAppearanceLightStatusBars = darkIcons
        insetsController.isAppearanceLightNavigationBars = darkIcons
        val barColor = if (darkIcons && !insetsController.isAppearanceLightStatusBars) transformColor(color) else color
        window.statusBarColor = barColor.toArgb()
        window.navigationBarColor = barColor.toArgb()
    }
}

@Composable
fun rememberSystemBarsController(): SystemBarsController {
    val view = LocalView.current
    return remember(view) { SystemBarsController(view, view.context.findWindow()) }
}

/**
 * Previews and the layout inspector have no window of the app to colour.
 */
@Composable
fun skipSystemBars(): Boolean = LocalInspectionMode.current

private tailrec fun Context.findWindow(): Window? = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.findWindow()
    else -> null
}
