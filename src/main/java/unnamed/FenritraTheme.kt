/*
 * Supplies the app's color set through a composition local and scales sizes for narrow screens.
 * FenritraTheme may tint the system bars, then hands off to ProviderFenritraColors. That function
 * keeps one remembered copy of the colors per call site, calls updateFrom with the passed set on
 * each recomposition, and provides the copy as LocalFenritraColors. The wrap functions share a
 * file-level small-screen flag that checkInit sets once, from the first screen width it reads, so
 * later width changes do not update it.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The light palette is the only palette that FenritraTheme here applies.
 */
internal val light = FenritraColors(
    background = Color.White,
    containerColor = AppColors.lightContainer(),
    onBackgroundColor = Color.White,
    appPrimaryColor = AppColors.lightAppPrimary(),
    primaryBackground = AppColors.lightPrimaryBackground(),
    nextBackground = AppColors.lightNextBackground(),
    onAppPrimaryColor = AppColors.lightOnAppPrimary(),
    disableColor = AppColors.lightDisable()
)

internal val dark = FenritraColors(
    background = AppColors.darkBackground(),
    containerColor = AppColors.darkBackground(),
    onBackgroundColor = AppColors.darkOnBackground(),
    appPrimaryColor = AppColors.darkAppPrimary(),
    primaryBackground = AppColors.darkPrimaryBackground(),
    nextBackground = AppColors.darkNextBackground(),
    onAppPrimaryColor = AppColors.darkOnAppPrimary(),
    disableColor = AppColors.darkDisable()
)

/**
 * Reading this outside ProviderFenritraColors throws, since the default factory only raises an
 * error.
 */
internal val LocalFenritraColors = staticCompositionLocalOf<FenritraColors> {
    error("No FenritraColors provided")
}

private var isSmallScreen: Boolean = true
/**
 * Guards the one-time width check; once it is true, isSmallScreen is never recomputed, even after
 * a configuration change.
 */
private val initialized = AtomicBoolean(false)

@Composable
fun FenritraTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    transparentSystemBars: Boolean = false,
    content: @Composable () -> Unit
) {
    // 无论 darkTheme 取值，始终使用浅色配色
    val colors = light
    // Bar coloring runs only when skipSystemBars() is false, and SideEffect reapplies it after
    // each successful composition.
    if (!skipSystemBars()) {
        val systemBarsController = rememberSystemBarsController()
        SideEffect {
            // The transformColor passed here composites 10%-alpha black over a color, so pure
            // white becomes 90% gray.
            systemBarsController.setBarsColor(
                color = if (transparentSystemBars) Color.Transparent else colors.statusBarColor,
                transformColor = { Color(0f, 0f, 0f, 0.1f).compositeOver(it) }
            )
        }
    }
    ProviderFenritraColors(colors, content)
}

@Composable
fun ProviderFenritraColors(colors: FenritraColors, content: @Composable () -> Unit) {
    // remember keeps the same object across recompositions, and updateFrom refreshes it from the
    // latest colors. Because the local is static, providing a new object each time would
    // invalidate all of the content.
    val rememberedColors = remember { colors.copy() }.apply { updateFrom(colors) }
    CompositionLocalProvider(LocalFenritraColors provides rememberedColors, content = content)
}

/**
 * 首次调用时根据屏幕宽度判断是否为小屏（宽度小于 375dp）。
 */
@Composable
@Stable
private fun checkInit() {
    // compareAndSet lets only the first caller, on any thread, read the width.
    if (initialized.compareAndSet(false, true)) {
        // For example, a 360dp-wide screen counts as small, but a 375dp or wider screen does not.
        isSmallScreen = LocalConfiguration.current.screenWidthDp < 375f
    }
}

@Composable
@Stable
fun wrapDpH(height: Int): Dp = wrapDpW(height)

@Composable
@Stable
fun wrapDpW(width: Int): Dp = wrapDpW(width.toDouble())

/**
 * 小屏时以 375dp 为设计宽度按屏幕宽度等比缩放，否则原样返回。
 */
@Composable
@Stable
fun wrapDpW(width: Double): Dp {
    checkInit()
    // On a 320dp screen, width 375 gives 320dp, and width 30 gives 30 / 375 * 320 = 25.6dp.
    return if (isSmallScreen) {
        (width / 375f * LocalConfiguration.current.screenWidthDp).dp
    } else {
        width.dp
    }
}

@Composable
@Stable
fun wrapSp(size: Int): TextUnit {
    checkInit()
    // Scales the size as a width in dp, then converts it with the current density, so text follows
    // the same small-screen factor.
    return with(LocalDensity.current) { wrapDpW(size).toSp() }
}
