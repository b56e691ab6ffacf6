package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Named colours of the Compose screens, in the roles they are used for (lines, badges, secondary
 * texts ...); values from AppColors.
 */
/** The colour of primary texts (titles, list labels). */
val primaryTextColor: Color get() = ThemeColors.text

object ThemeColors {
    val badge = AppColors.overdue
    val cardLabel = AppColors.headerText
    val content = AppColors.textColor
    val cursorColor = AppColors.accent
    val divider = AppColors.divider
    val highlight = AppColors.highlight
    val pageBackground = AppColors.background
    val primary = AppColors.accent
    val secondary = Color(0xFFFFF0EF)
    val secondaryText = Color(0xFF666666)
    val text = AppColors.textColor

    fun badgeColor() = badge
    fun cardBackground() = AppColors.cardBackground
    fun gradientStart() = AppColors.gradientStartColor
    fun gradientEnd() = AppColors.gradientEndColor
    fun highlightTextColor() = highlight
    fun lineColor() = divider
    fun normalTextColor() = text
    fun primaryColor() = primary
    fun secondaryText() = secondaryText
    fun secondaryTextColor() = secondaryText
    fun textColor() = text
    fun textSecondary() = secondaryText
}
