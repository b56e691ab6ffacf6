package unnamed

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView

/**
 * Lays the page's header image under the status bar: while the page is shown the bar is made
 * transparent (the next page's AppTheme colours it again).
 */
@Composable
fun ScreenOverlay() {
    val view = LocalView.current
    var context = view.context
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    val window = (context as? Activity)?.window ?: return
    SideEffect {
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }
}
