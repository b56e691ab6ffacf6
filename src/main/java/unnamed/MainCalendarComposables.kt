package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MainCalendarComposables {
    /**
     * Spacer as tall as topInsetHeight() plus 44, in dp.
     */
    val lambda1: @Composable () -> Unit = {
        Spacer(Modifier.height((topInsetHeight() + 44).dp))
    }
}
