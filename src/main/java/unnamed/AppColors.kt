package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The app's fixed colours for Compose: the brand red, the greys of texts and dividers, and the
 * light and dark schemes FenritraTheme builds from. Some screens read a colour as a property,
 * others call it.
 */
object AppColors {
    val accent = Color(0xFFFF635C)
    val background = Color(0xFFF5F6F8)
    val cardBackground = Color(0xFFFFFFFF)
    val divider = Color(0xFFEEEEEE)
    val gradientStartColor = Color(0xFFFF8A65)
    val gradientEndColor = Color(0xFFFF635C)
    val headerText = Color(0xFF8C8C8C)
    val highlight = Color(0xFFFF635C)
    val hint = Color(0xFFBBBBBB)
    val hintText = Color(0xFFBBBBBB)
    val overdue = Color(0xFFFF3322)
    val subtitle = Color(0xFF8C8C8C)
    val surface = Color(0xFFFFFFFF)
    val textColor = Color(0xFF333333)

    fun accent() = accent
    fun background() = background
    fun circleBackground() = Color(0xFFFFF0EF)
    fun dangerRed() = overdue
    fun dateText() = Color(0xFF8C8C8C)
    fun divider() = divider
    fun dividerColor() = divider
    fun listBackground() = background
    fun tagBackground() = Color(0xFFFFF0EF)
    fun text() = textColor
    fun textColor() = textColor
    fun textPrimary() = textColor

    fun lightAppPrimary() = accent
    fun lightContainer() = Color(0xFFFFFFFF)
    fun lightDisable() = Color(0xFFCCCCCC)
    fun lightNextBackground() = Color(0xFFF8F8F8)
    fun lightOnAppPrimary() = Color(0xFFFFFFFF)
    fun lightPrimaryBackground() = background

    fun darkAppPrimary() = Color(0xFFE85A54)
    fun darkBackground() = Color(0xFF121212)
    fun darkDisable() = Color(0xFF555555)
    fun darkNextBackground() = Color(0xFF2A2A2A)
    fun darkOnAppPrimary() = Color(0xFFFFFFFF)
    fun darkOnBackground() = Color(0xFFE6E6E6)
    fun darkPrimaryBackground() = Color(0xFF1E1E1E)
}
