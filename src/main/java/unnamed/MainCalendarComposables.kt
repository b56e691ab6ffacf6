/*
 * Holds a composable lambda placing a spacer whose height is what statusBarHeight returns for the
 * current context plus 44dp.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

internal object MainCalendarComposables {
    /**
     * Spacer as tall as the status bar plus 44dp.
     */
    val lambda1: @Composable () -> Unit = {
        Spacer(Modifier.height(statusBarHeight(LocalContext.current) + 44.dp))
    }
}
