/*
 * Fills the whole draw area with a vertical gradient from transparent at the top to 2%-alpha black
 * at the bottom, giving a faint darkening toward the bottom.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object DrawScopeGradientBackground : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = .02f)
                    )
                )
            )
        }

    }
}
