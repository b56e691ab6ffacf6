package unnamed

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The height of the system status bar, in dp (24dp where the system does not say).
 */
fun statusBarHeight(context: Context): Dp {
    val resources = context.resources
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (id <= 0) return 24.dp
    return (resources.getDimensionPixelSize(id) / resources.displayMetrics.density).dp
}
