package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The colours of a repayment progress bar: its track and the gradient of the repaid part. The loan
 * summary card draws it in white on red; a loan item in the accent colour, or in the highlight
 * colour while its bill is overdue.
 */
data class PercentStyle(
    val trackColor: Color,
    val progressColors: List<Color>,
) {
    companion object {
        val summary = PercentStyle(Color.White.copy(alpha = 0.25f), listOf(Color.White, Color.White))
        val normal = PercentStyle(ThemeColors.divider, listOf(ThemeColors.gradientStart(), ThemeColors.gradientEnd()))
        val overdue = PercentStyle(ThemeColors.secondary, listOf(ThemeColors.highlight, ThemeColors.highlight))
    }
}
