package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The colour scheme FenritraTheme provides (LocalFenritraColors): the light or dark colours of the
 * app's pages. Each colour is snapshot state, so updateFrom on the remembered copy recomposes only
 * the readers of a colour that changed.
 */
@Stable
class FenritraColors(
    background: Color,
    containerColor: Color,
    onBackgroundColor: Color,
    appPrimaryColor: Color,
    primaryBackground: Color,
    nextBackground: Color,
    onAppPrimaryColor: Color,
    disableColor: Color
) {
    var background by mutableStateOf(background)
        private set
    var containerColor by mutableStateOf(containerColor)
        private set
    var onBackgroundColor by mutableStateOf(onBackgroundColor)
        private set
    var appPrimaryColor by mutableStateOf(appPrimaryColor)
        private set
    var primaryBackground by mutableStateOf(primaryBackground)
        private set
    var nextBackground by mutableStateOf(nextBackground)
        private set
    var onAppPrimaryColor by mutableStateOf(onAppPrimaryColor)
        private set
    var disableColor by mutableStateOf(disableColor)
        private set

    /**
     * The status bar takes the page background.
     */
    val statusBarColor: Color
        get() = background

    fun copy(): FenritraColors = FenritraColors(
        background = background,
        containerColor = containerColor,
        onBackgroundColor = onBackgroundColor,
        appPrimaryColor = appPrimaryColor,
        primaryBackground = primaryBackground,
        nextBackground = nextBackground,
        onAppPrimaryColor = onAppPrimaryColor,
        disableColor = disableColor
    )

    fun updateFrom(other: FenritraColors) {
        background = other.background
        containerColor = other.containerColor
        onBackgroundColor = other.onBackgroundColor
        appPrimaryColor = other.appPrimaryColor
        primaryBackground = other.primaryBackground
        nextBackground = other.nextBackground
        onAppPrimaryColor = other.onAppPrimaryColor
        disableColor = other.disableColor
    }
}
