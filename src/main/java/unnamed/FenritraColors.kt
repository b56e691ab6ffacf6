package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The app's colour scheme that FenritraTheme provides (its light and dark sets). Each colour is
 * snapshot state, so a provided scheme updated in place recomposes only the readers of a changed
 * colour.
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
     * The system bars take the screens' background.
     */
    val statusBarColor: Color
        get() = background

    fun copy(): FenritraColors = FenritraColors(
        background, containerColor, onBackgroundColor, appPrimaryColor,
        primaryBackground, nextBackground, onAppPrimaryColor, disableColor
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
