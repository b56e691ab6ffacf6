/*
 * Supplies vertical spacing for a Compose Arrangement.Vertical; both functions ignore their
 * argument and return 0.dp, one by delegating to the other.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object VerticalSpacingDefaults {
    @JvmStatic
    fun zeroSpacing(vertical: Arrangement.Vertical): Dp = 0.dp

    @JvmStatic
    fun verticalSpacing(vertical: Arrangement.Vertical): Dp = zeroSpacing(vertical)
}
