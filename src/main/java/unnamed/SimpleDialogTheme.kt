package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color

/** The blue of a simple dialog's confirm button. */
val BLUE_BTN = Color(0xFF3478F6)

/**
 * The colours of the simple dialogs (SimpleDialog): background, borders and the three text
 * weights.
 */
object THEME {
    val colors = SimpleDialogColors

    object SimpleDialogColors {
        val BG = Color(0xFFFFFFFF)
        val BORDER = Color(0xFFEEEEEE)
        val FONT_TITLE = Color(0xFF333333)
        val FONT_DARK = Color(0xFF333333)
        val FONT_LIGHT = Color(0xFF999999)
    }
}

/**
 * A dialog button's click: throttled when asked (a second tap within 300 ms is dropped), no ripple,
 * and the button fades while pressed.
 */
fun Modifier.singleClick(throttle: Boolean, enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val source = remember { MutableInteractionSource() }
    ThrottleClickModifier(throttle, 300L, enabled, source, null, onClick).invoke(this).alpha(source.autoPressAlpha())
}
