/*
 * Shows a modal dialog with an optional title, a centered message and a bottom row of two
 * equal-width text buttons separated by hairline dividers. The negative button goes through
 * alphaClick, which wraps throttleClick and fades the button while pressed instead of showing a
 * ripple. throttleClick keeps a remembered lock flag and a LaunchedEffect that clears it after the
 * interval, so a button cannot fire twice within that window. Colors come from THEME and BLUE_BTN.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay

/**
 * 用于展示简单文本信息的Dialog
 */
@Composable
fun SimpleDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(
        dismissOnClickOutside = false
    ),
    title: String = "",
    contentText: String,
    positiveText: String,
    positiveColor: Color = BLUE_BTN,
    positiveAction: () -> Unit,
    negativeText: String,
    negativeColor: Color = THEME.colors.FONT_LIGHT,
    negativeAction: (() -> Unit)? = null
) {
    // By default outside taps do not dismiss, so the dialog closes through onDismissRequest from
    // the negative button or a back press.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // Padding is applied before background, so the 18dp side margins stay transparent and the
        // rounded panel is inset from the window edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .background(
                    THEME.colors.BG,
                    RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is drawn only when non-empty and is cut to one ellipsized line.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    color = THEME.colors.FONT_TITLE,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Styling depends on whether a title exists: without one the message acts as the
            // heading at 16sp, dark and medium weight; with one it drops to 14sp, light and normal
            // weight.
            Text(
                text = contentText,
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                color = if (title.isEmpty()) THEME.colors.FONT_DARK else THEME.colors.FONT_LIGHT,
                fontSize = if (title.isEmpty()) 16.sp else 14.sp,
                fontWeight = if (title.isEmpty()) FontWeight.Medium else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(THEME.colors.BORDER),
            )
            // The 48dp row gives each button weight 1f, so both halves get equal width on either
            // side of the 0.5dp vertical divider.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // A tap runs onDismissRequest first and then negativeAction if one was given, and
                // further taps are ignored for the 300ms throttle interval.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .alphaClick(
                            enabled = true,
                            throttle = true,
                            onClick = onDismissRequest,
                            onClickAfter = negativeAction
                        )
                        .padding(vertical = 12.dp),
                    text = negativeText,
                    color = negativeColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(0.5.dp)
                        .background(THEME.colors.BORDER),
                )
                // Only positiveAction is run here; onDismissRequest is not called, so closing the
                // dialog after a positive tap is up to positiveAction.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .singleClick(
                            true,
                            enabled = true,
                            onClick = positiveAction
                        )
                        .padding(vertical = 12.dp),
                    text = positiveText,
                    color = positiveColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Combines a throttled click without ripple and a pressed-state alpha that share one interaction
 * source.
 */
private fun Modifier.alphaClick(
    enabled: Boolean,
    throttle: Boolean,
    onClick: () -> Unit,
    onClickAfter: (() -> Unit)?
): Modifier {
    return composed {
        // Remembered inside composed so each element keeps its own source across recompositions;
        // clickable emits press interactions into it and autoPressAlpha reads from the same
        // source.
        val mutableInteractionSource = remember { MutableInteractionSource() }
        this
            .throttleClick(
                throttle = throttle,
                enabled = enabled,
                mutableInteractionSource = mutableInteractionSource,
                indication = null,
                onClick = onClick,
                onClickAfter = onClickAfter
            )
            .alpha(
                autoPressAlpha(
                    mutableInteractionSource = mutableInteractionSource
                )
            )
    }
}

/**
 * Runs onClick followed by onClickAfter on each accepted click, optionally refusing clicks for
 * throttleInterval milliseconds after one is accepted.
 */
private fun Modifier.throttleClick(
    throttle: Boolean,
    throttleInterval: Long = 300,
    enabled: Boolean,
    mutableInteractionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
    onClickAfter: (() -> Unit)?
): Modifier {
    return composed {
        // Without throttling every click is accepted while enabled is true.
        if (!throttle) {
            this.clickable(
                interactionSource = mutableInteractionSource,
                indication = indication,
                enabled = enabled,
                onClick = {
                    onClick()
                    onClickAfter?.invoke()
                }
            )
        } else {
            // Despite its name, true means locked: it is set on click and disables the clickable
            // until the effect resets it.
            var canClick by remember {
                mutableStateOf(false)
            }

            // Unlock clicking again once the throttle interval has passed
            LaunchedEffect(canClick) {
                // The check skips the delay on first composition and when the key changes back to
                // false.
                if (canClick) {
                    delay(throttleInterval)
                    canClick = !canClick
                }
            }

            // Example: a tap at t=0 sets the flag true, which disables the clickable and restarts
            // the effect with key true; at t=300ms the flag flips to false and taps are accepted
            // again.
            this.clickable(
                interactionSource = mutableInteractionSource,
                indication = indication,
                enabled = enabled && !canClick,
                onClick = {
                    canClick = true
                    onClick()
                    onClickAfter?.invoke()
                }
            )
        }
    }
}
