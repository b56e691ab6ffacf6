package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Colours the status and navigation bars of the window that shows a Compose view. Dark icons are
 * asked for on a light colour; where the system can't draw them (no insets controller),
 * transformColor darkens the colour instead so light icons stay readable.
 */
class SystemBarsController(private val view: View, private val window: Window?) {

    fun setBarsColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        transformColor: (Color) -> Color = { Color(0f, 0f, 0f, 0.3f).compositeOver(it) }
    ) {
        val window = window ?: return
        val controller = WindowCompat.getInsetsController(window, view)
        controller.isAppearanceLightStatusBars = darkIcons
        controller.isAppearanceLightNavigationBars = darkIcons
        val barColor = if (darkIcons && !controller.isAppearanceLightStatusBars) transformColor(color) else color
        window.statusBarColor = barColor.toArgb()
        window.navigationBarColor = barColor.toArgb()
    }
}

/**
 * The controller of the window this composition is shown in (none when the view isn't in an
 * activity: then setBarsColor does nothing).
 */
@Composable
fun rememberSystemBarsController(): SystemBarsController {
    val view = LocalView.current
    return remember(view) {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        SystemBarsController(view, (context as? Activity)?.window)
    }
}

/**
 * True where there are no system bars to colour: a preview or the layout editor.
 */
@Composable
fun skipSystemBars(): Boolean = LocalInspectionMode.current || LocalView.current.isInEditMode
