package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * The click of a dialog's close or confirm control: no ripple, and a second tap within 300 ms
 * (while the dialog goes away) is dropped.
 */
fun Modifier.dismissClick(onClick: () -> Unit): Modifier = composed {
    val source = remember { MutableInteractionSource() }
    ThrottleClickModifier(true, 300L, true, source, null, onClick).invoke(this)
}
