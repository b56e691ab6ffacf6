package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The dashed vertical line of a repayment plan row that ends at the row's dot: drawn up from the
 * bottom, so the dash pattern meets the dot whole.
 */
fun DrawScope.drawDashedLineEnd(pathEffect: PathEffect) {
    drawLine(
        color = AppColors.accent,
        start = Offset(size.width / 2, size.height),
        end = Offset(size.width / 2, 0f),
        strokeWidth = size.width,
        pathEffect = pathEffect
    )
}

/** The dashed vertical line that starts at the row's dot and runs down to the next row. */
fun DrawScope.drawDashedLineStart(pathEffect: PathEffect) {
    drawLine(
        color = AppColors.accent,
        start = Offset(size.width / 2, 0f),
        end = Offset(size.width / 2, size.height),
        strokeWidth = size.width,
        pathEffect = pathEffect
    )
}
