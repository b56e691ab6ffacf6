package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.cymevik.repayment.compose.ext.alphaClick

/**
 * A pill-shaped button of the given height filled with a horizontal gradient of [colors], its
 * content centred; a tap (throttled, with the press alpha) calls [onClick].
 */
@Composable
fun TipButton(
    modifier: Modifier,
    height: Dp,
    colors: List<Color>,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .height(height)
            .background(Brush.horizontalGradient(colors), RoundedCornerShape(height / 2))
            .alphaClick(onClick),
        contentAlignment = Alignment.Center,
        content = content,
    )
}
