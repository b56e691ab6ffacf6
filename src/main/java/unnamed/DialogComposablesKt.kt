/*
 * Builds a full-width bottom dialog panel: a 64dp header row with an optional back icon, a
 * centered single-line title and an optional close icon, followed by the caller's content. The
 * panel's height runs from minHeight up to two thirds of the screen height, or has no upper bound
 * when limitHeight is false. ActionImage draws each header icon and attaches a
 * ThrottleClickModifier that ignores repeat taps for 300 ms. The same interaction source drives
 * the icon's press alpha.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Default for minHeight, so the panel never renders shorter than this unless the caller passes a
 * smaller value.
 */
val DefaultHeight: Dp = 283.dp

/**
 * showBack and showClose decide only whether an icon is drawn, independent of whether its callback
 * is null. Content is placed below the header in the same column, so it shares the column's height
 * bounds.
 */
@Composable
fun BottomStickyDialogContent(
    title: String,
    showClose: Boolean = false,
    showBack: Boolean = false,
    onCloseClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    minHeight: Dp = DefaultHeight,
    limitHeight: Boolean = true,
    content: @Composable () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .heightIn(
            minHeight, max = if (limitHeight) {
                (LocalConfiguration.current.screenHeightDp * 2 / 3).dp
            } else {
                // With limitHeight the cap uses integer division, e.g. screenHeightDp 800 gives
                // 1600 / 3 = 533dp. Unspecified removes the upper bound.
                Dp.Unspecified
            }
        )
        .background(AppTheme.colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // header
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This slot is always laid out at 24dp, even when hidden, matching the right slot so the
        // weighted title box stays centered.
        ActionImage(
            visible = showBack,
            iconRes = IconIds.backIcon,
            onClick = onBackClick
        )
        // Title - flexible center
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // Long titles are cut to one line with an ellipsis instead of pushing the icons out of
            // the row.
            Text(
                text = title,
                color = AppTheme.colors.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        ActionImage(
            visible = showClose,
            iconRes = IconIds.closeIcon,
            onClick = onCloseClick
        )
    }
    // Content
    content()
}

/**
 * visible switches only the painter and the tint. The click modifier is attached in both cases.
 */
@Composable
private fun ActionImage(visible: Boolean, iconRes: Int, onClick: (() -> Unit)?) {
    Image(
        painter = if (visible) painterResource(iconRes) else ColorPainter(Color.Transparent),
        contentDescription = "",
        modifier = Modifier
            .size(24.dp)
            // Throttled click that fades while pressed
            .composed {
                // Remembered so the clickable and autoPressAlpha observe the same press
                // interactions across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // ThrottleClickModifier.invoke is composable and uses remember and LaunchedEffect,
                // so it needs this composed context.
                composed {
                    // enabled = true selects the throttled branch: a click sets the flag, which
                    // disables clickable until a LaunchedEffect resets it 300 ms later. A null
                    // indication leaves press feedback to the alpha modifier.
                    ThrottleClickModifier(
                        enabled = true,
                        delayMillis = 300L,
                        enabledWhenIdle = true,
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    ).invoke(this)
                }.then(Modifier.alpha(autoPressAlpha(interactionSource)))
            },
        colorFilter = if (visible) ColorFilter.tint(AppTheme.colors.text) else null,
    )
}
