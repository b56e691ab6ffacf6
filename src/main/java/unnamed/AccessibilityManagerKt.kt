/*
 * Gives the three content flags of the accessibility manager's recommended-timeout query a default
 * of false, then forwards all four arguments to the manager's own member, which Kotlin picks over
 * this extension.
 */
package unnamed

import androidx.compose.ui.platform.AccessibilityManager

fun AccessibilityManager.calculateRecommendedTimeoutMillis(
    originalTimeoutMillis: Long,
    containsIcons: Boolean = false,
    containsText: Boolean = false,
    containsControls: Boolean = false
): Long {
    return calculateRecommendedTimeoutMillis(originalTimeoutMillis, containsIcons, containsText, containsControls)
}
