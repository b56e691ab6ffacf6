/*
 * Dismisses text input by clearing focus first, then hiding the software keyboard; with a null
 * controller only focus is cleared.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

private class HideKeyboardEffect(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) {
    suspend fun CoroutineScope.hideKeyboard() {
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
