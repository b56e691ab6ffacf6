/*
 * Draws a divider-colored vertical line at x = 0 running from the top to the bottom of the current
 * draw size, with the caller's path effect applied to the stroke.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

// 竖线，使用给定的路径效果
class PathEffectLineDrawAlt(private val effect: PathEffect): ((DrawScope) -> Unit) {
    override fun invoke(drawScore: DrawScope) {
        drawScore.drawLine(
            color = AppColors.dividerColor(), // 颜色
            start = Offset(0f, 0f), // 起点
            end = Offset(0f, drawScore.size.height), // 终点
            pathEffect = effect // 虚线样式
        )
    }
}
