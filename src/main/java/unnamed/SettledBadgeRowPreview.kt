/*
 * Preview that renders the settled badge row on its own.
 */
package unnamed

import androidx.compose.runtime.Composable

object SettledBadgeRowPreview {
    @Composable
    operator fun invoke() {
        SettledBadgeRow()
    }
}
