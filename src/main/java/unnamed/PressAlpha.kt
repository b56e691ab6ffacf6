package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable

/**
 * The press alpha of the clickable fed by this source (see InteractionSource.autoPressAlpha).
 */
@Composable
fun autoPressAlpha(mutableInteractionSource: InteractionSource): Float = mutableInteractionSource.autoPressAlpha()

@Composable
fun rememberPressAlpha(interactionSource: InteractionSource): Float = interactionSource.autoPressAlpha()
