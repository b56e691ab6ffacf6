package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/**
 * A plus sign centred in [modifier]'s box: two strokes of [length] and [thickness] in [color].
 */
@Composable
fun AddIcon(modifier: Modifier, length: Dp, thickness: Dp, color: Color) {
    Canvas(modifier) {
        val half = length.toPx() / 2
        val stroke = thickness.toPx()
        drawLine(color, Offset(center.x - half, center.y), Offset(center.x + half, center.y), stroke, StrokeCap.Round)
        drawLine(color, Offset(center.x, center.y - half), Offset(center.x, center.y + half), stroke, StrokeCap.Round)
    }
}
