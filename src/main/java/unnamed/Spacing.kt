package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Returns zero spacing.
 */
fun Arrangement.HorizontalOrVertical.zeroSpacing(): Dp = 0.dp

/**
 * Returns [zeroSpacing].
 */
fun Arrangement.HorizontalOrVertical.defaultSpacing(): Dp = zeroSpacing()
