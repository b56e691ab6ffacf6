/*
 * Converts between pixels and Dp through the composition's LocalDensity, so the three converters
 * work only inside composition. The Paint helpers derive text sizes from fontMetrics.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
internal fun Float.floatToDp () = LocalDensity.current.run { this@floatToDp.toDp() }
@Composable
internal fun Int.intToDp () = LocalDensity.current.run { this@intToDp.toDp() }
@Composable
internal fun Dp.floatToPx () = LocalDensity.current.run { this@floatToPx.toPx() }
fun Paint.getFontHeight () = fontMetrics.let {
    it.bottom - it.top + it.leading
}

fun Paint.getBaselineOffset () = fontMetrics.let {
    // Example: top -20 and bottom 5 give 25 / 2 - 5 = 7.5.
    val bottom = it.bottom
    (bottom - it.top) / 2 - bottom
}
