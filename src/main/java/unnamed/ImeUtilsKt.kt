package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.PlatformTextInputService

// Intentionally does nothing.
fun PlatformTextInputService.updateRect(rect: Rect) {
}
