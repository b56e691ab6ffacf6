package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The spinner a detail screen shows over its content while its data loads.
 */
@Composable
fun LoadingIndicator() {
    CircularProgressIndicator(
        modifier = Modifier.size(32.dp),
        color = AppTheme.colors.accent,
        strokeWidth = 2.dp
    )
}
