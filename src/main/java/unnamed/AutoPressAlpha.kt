package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

/**
 * The alpha of a clickable that fades while pressed: 0.5 while this source reports a press, 1
 * otherwise, animated between the two.
 */
@Composable
fun InteractionSource.autoPressAlpha(): Float {
    val pressed by collectIsPressedAsState()
    val alpha by animateFloatAsState(targetValue = if (pressed) 0.5f else 1f, label = "pressAlpha")
    return alpha
}
