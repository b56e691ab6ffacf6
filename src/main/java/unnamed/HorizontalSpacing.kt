/*
 * Extension properties giving horizontal arrangements a spacing value, which always resolves to
 * zero dp.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val Arrangement.Horizontal.zeroSpacing: Dp
    get() = 0.dp

val Arrangement.Horizontal.spacing: Dp
    get() = zeroSpacing
