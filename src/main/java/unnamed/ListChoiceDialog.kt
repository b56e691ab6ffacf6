/*
 * Renders a full-width list of tappable action rows with thin dividers between them, plus an
 * optional cancel row below it separated by an 8 dp band. Every row's tap goes through
 * rippleClickable, which builds a ripple indication and a remembered interaction source and passes
 * them to throttleClick. With throttling on, throttleClick keeps a remembered flag that disables
 * the clickable after a tap until a keyed effect clears it 300 ms later. The caller decides what
 * taps do through onItemClick and onCloseDialog.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun ListChoiceDialog(
    onCloseDialog: () -> Unit,
    itemList: List<ActionItem>,
    showCancel: Boolean,
    onItemClick: (item: ActionItem) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)) {
        // The index only decides whether to draw a divider: with three items, dividers follow
        // indices 0 and 1 only.
        itemsIndexed(itemList) { index, item ->
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .fillMaxWidth()
                    .rippleClickable {
                        // The tapped item goes to the caller; nothing here closes the dialog after
                        // an item tap.
                        onItemClick(item)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.getTitle(),
                    color = AppTheme.colors.text,
                    fontSize = 16.sp)
            }
            // No divider after the last item
            if (index < itemList.size - 1) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.divider,
                    thickness = 0.5.dp,
                    startIndent = 0.dp)
            }
        }
    }

    // The spacer and cancel row are emitted after the LazyColumn into whatever layout the caller
    // provides, so their placement depends on that parent.
    if (showCancel) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(AppColors.surface)
        )

        // Padding comes before the click modifier and height after it, so the row is 64 dp tall in
        // total, but only the inner 54 dp reacts to taps and ripples.
        Row(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .padding(bottom = 10.dp)
                .rippleClickable {
                    onCloseDialog()
                }
                .height(54.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "取消",
                color = AppTheme.colors.text,
                fontSize = 16.sp)
        }
    }
}

private fun Modifier.rippleClickable(
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    throttle: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // An unspecified color lets the ripple use its default color.
    val indication = ripple(color = color)
    // Remembered inside composed, so each modified element keeps its own interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    throttleClick(
        throttle = throttle,
        duration = 300L,
        enabled = enabled,
        interactionSource = interactionSource,
        indication = indication,
        onClick = onClick)
}

// When throttled, a handled click disables further clicks for [duration] ms.
private fun Modifier.throttleClick(
    throttle: Boolean,
    duration: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication,
    onClick: () -> Unit,
): Modifier = composed {
    if (throttle) {
        val clicked = remember { mutableStateOf(false) }
        // The effect restarts whenever the flag changes; the run with true waits and then resets
        // it, and the run with false does nothing, so each tap produces one cycle.
        LaunchedEffect(clicked.value) {
            if (clicked.value) {
                delay(duration)
                clicked.value = !clicked.value
            }
        }
        // While the flag is set, taps are ignored: a tap at 0 ms blocks one at 200 ms, but one
        // after roughly 300 ms is accepted.
        clickable(interactionSource, indication, enabled = enabled && !clicked.value) {
            clicked.value = true
            onClick()
        }
    } else {
        // Without throttling, every tap on an enabled element reaches onClick.
        clickable(interactionSource, indication, enabled = enabled) {
            onClick()
        }
    }
}
