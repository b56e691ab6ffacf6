package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * The colours of the Compose screens by role (AppTheme.colors).
 */
@Immutable
class AppThemeColors(
    val accent: Color,
    val background: Color,
    val backgroundPrimary: Color,
    val body: Color,
    val card: Color,
    val cardBackground: Color,
    val divider: Color,
    val gray6: Color,
    val gray6cViewBG: Color,
    val green: Color,
    val hint: Color,
    val hintText: Color,
    val icon: Color,
    val iconColor: Color,
    val iconTint: Color,
    val inputBackground: Color,
    val itemBackground: Color,
    val itemText: Color,
    val labelText: Color,
    val line: Color,
    val listBackground: Color,
    val pageBackground: Color,
    val primary: Color,
    val primaryColor: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val sectionBackground: Color,
    val separatorText: Color,
    val subText: Color,
    val subtitleColor: Color,
    val subtitleText: Color,
    val surface: Color,
    val text: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val title: Color,
    val titleBarBackground: Color,
    val titleColor: Color,
    val titleText: Color,
    val todayText: Color,
    val topBarBackground: Color,
    val unitText: Color,
    val valueText: Color,
) {
    fun primaryColor(): Color = primaryColor
}

/** The two ends of the gradient of the free-period cards. */
@Immutable
class AppPalette(val startColor: Color, val endColor: Color)

internal val LightAppThemeColors = AppThemeColors(
    accent = AppColors.accent,
    background = AppColors.background,
    backgroundPrimary = AppColors.background,
    body = Color(0xFF333333),
    card = Color.White,
    cardBackground = Color.White,
    divider = AppColors.divider,
    gray6 = Color(0xFF666666),
    gray6cViewBG = Color(0xFFF6F6F6),
    green = Color(0xFF2DBE60),
    hint = AppColors.hint,
    hintText = AppColors.hintText,
    icon = Color(0xFF333333),
    iconColor = Color(0xFF333333),
    iconTint = Color(0xFF333333),
    inputBackground = Color(0xFFF6F6F6),
    itemBackground = Color.White,
    itemText = Color(0xFF333333),
    labelText = Color(0xFF8C8C8C),
    line = AppColors.divider,
    listBackground = AppColors.background,
    pageBackground = AppColors.background,
    primary = AppColors.accent,
    primaryColor = AppColors.accent,
    primaryText = Color(0xFF333333),
    secondaryText = Color(0xFF666666),
    sectionBackground = Color(0xFFF5F6F8),
    separatorText = Color(0xFFCCCCCC),
    subText = Color(0xFF999999),
    subtitleColor = Color(0xFF8C8C8C),
    subtitleText = Color(0xFF8C8C8C),
    surface = Color.White,
    text = Color(0xFF333333),
    textPrimary = Color(0xFF333333),
    textSecondary = Color(0xFF666666),
    title = Color(0xFF333333),
    titleBarBackground = Color.White,
    titleColor = Color(0xFF333333),
    titleText = Color(0xFF333333),
    todayText = AppColors.accent,
    topBarBackground = Color.White,
    unitText = Color(0xFF999999),
    valueText = Color(0xFF333333),
)

internal val DarkAppThemeColors = AppThemeColors(
    accent = AppColors.accent,
    background = AppColors.darkBackground(),
    backgroundPrimary = AppColors.darkBackground(),
    body = AppColors.darkOnBackground(),
    card = AppColors.darkPrimaryBackground(),
    cardBackground = AppColors.darkPrimaryBackground(),
    divider = Color(0xFF2E2E2E),
    gray6 = Color(0xFF666666),
    gray6cViewBG = AppColors.darkNextBackground(),
    green = Color(0xFF2DBE60),
    hint = AppColors.hint,
    hintText = AppColors.hintText,
    icon = AppColors.darkOnBackground(),
    iconColor = AppColors.darkOnBackground(),
    iconTint = AppColors.darkOnBackground(),
    inputBackground = AppColors.darkNextBackground(),
    itemBackground = AppColors.darkPrimaryBackground(),
    itemText = AppColors.darkOnBackground(),
    labelText = Color(0xFF8C8C8C),
    line = Color(0xFF2E2E2E),
    listBackground = AppColors.darkBackground(),
    pageBackground = AppColors.darkBackground(),
    primary = AppColors.darkAppPrimary(),
    primaryColor = AppColors.darkAppPrimary(),
    primaryText = AppColors.darkOnBackground(),
    secondaryText = Color(0xFF666666),
    sectionBackground = AppColors.darkNextBackground(),
    separatorText = Color(0xFFCCCCCC),
    subText = Color(0xFF999999),
    subtitleColor = Color(0xFF8C8C8C),
    subtitleText = Color(0xFF8C8C8C),
    surface = AppColors.darkPrimaryBackground(),
    text = AppColors.darkOnBackground(),
    textPrimary = AppColors.darkOnBackground(),
    textSecondary = Color(0xFF666666),
    title = AppColors.darkOnBackground(),
    titleBarBackground = AppColors.darkPrimaryBackground(),
    titleColor = AppColors.darkOnBackground(),
    titleText = AppColors.darkOnBackground(),
    todayText = AppColors.accent,
    topBarBackground = AppColors.darkPrimaryBackground(),
    unitText = Color(0xFF999999),
    valueText = AppColors.darkOnBackground(),
)

internal val LocalAppThemeColors = staticCompositionLocalOf { LightAppThemeColors }

object AppTheme {
    val colors: AppThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppThemeColors.current

    val currentColors: AppThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppThemeColors.current

    @Composable
    @ReadOnlyComposable
    fun colors(): AppThemeColors = LocalAppThemeColors.current

    fun palette(): AppPalette = AppPalette(AppColors.gradientStartColor, AppColors.gradientEndColor)
}

/**
 * The theme of every Compose screen: its colours (AppTheme.colors), Material's colours from them,
 * and the status bar of the activity that shows it. The bar takes the title bar's colour, or is
 * transparent when the screen draws under it (transparentStatusBar, edgeToEdge, a GIF background);
 * its icons are dark on the light bar. A dialog leaves the activity's bars alone.
 *
 * @param isLight the light colours; false follows the system's dark mode
 * @param enableDynamicColor the colours follow the system's dark mode
 */
@Composable
fun AppTheme(
    isLight: Boolean = true,
    enableDynamicColor: Boolean = false,
    lightStatusBar: Boolean = true,
    withLightStatusBar: Boolean = lightStatusBar,
    darkStatusBarIcons: Boolean = withLightStatusBar,
    transparentStatusBar: Boolean = false,
    edgeToEdge: Boolean = false,
    useGifBackground: Boolean = false,
    isDialog: Boolean = false,
    content: @Composable () -> Unit
) {
    val dark = (!isLight || enableDynamicColor) && isSystemInDarkTheme()
    val colors = if (dark) DarkAppThemeColors else LightAppThemeColors
    if (!isDialog) {
        val view = LocalView.current
        if (!view.isInEditMode) {
            var context = view.context
            while (context is ContextWrapper && context !is Activity) context = context.baseContext
            val window = (context as? Activity)?.window
            if (window != null) {
                val underBar = transparentStatusBar || edgeToEdge || useGifBackground
                SideEffect {
                    WindowCompat.setDecorFitsSystemWindows(window, !edgeToEdge)
                    window.statusBarColor = if (underBar) AndroidColor.TRANSPARENT else colors.topBarBackground.toArgb()
                    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkStatusBarIcons && !dark
                }
            }
        }
    }
    val materialColors = if (dark) {
        darkColors(primary = colors.primary, background = colors.background, surface = colors.surface)
    } else {
        lightColors(primary = colors.primary, background = colors.background, surface = colors.surface)
    }
    CompositionLocalProvider(LocalAppThemeColors provides colors) {
        MaterialTheme(colors = materialColors, content = content)
    }
}
