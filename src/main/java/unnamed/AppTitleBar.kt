/*
 * Draws a top bar of fixed content height with an optional status-bar gap, a title and a slot at
 * each end. AppTitleBar turns nullable icon sources and callbacks into 24dp images and passes them
 * to BaseAppTitleBar. BaseAppTitleBar lays out the left slot, a weighted title area and the right
 * slot in a Row inside a centring Box. The title is shown either in the weighted area or centred
 * over the whole bar, never both.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 标题样式
 */
val defaultTitleStyle = TextStyle(
    color = ThemeColors.primaryColor(),
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium
)

/**
 * Both icon slots are always drawn, even with a null icon, so the title keeps its position. A slot
 * whose callback is null is not clickable. Only the left icon gets the theme tint, and centerTitle
 * is fixed to false.
 */
@Composable
fun AppTitleBar(
    title: String,
    style: TextStyle = defaultTitleStyle,
    leftIcon: Any? = null,
    onLeftClick: (() -> Unit)? = null,
    rightIcon: Any? = null,
    onRightClick: (() -> Unit)? = null,
    backgroundColor: Color = Color.White,
    elevation: Dp = 0.dp,
    statusBarPadding: Boolean = true
) {
    // A missing icon is drawn as a transparent placeholder
    val iconPainter: @Composable (Any?) -> Painter = { icon ->
        if (icon == null) ColorPainter(Color.Transparent) else ImagePainters.rememberPainter(icon)
    }
    BaseAppTitleBar(
        title = title,
        style = style,
        leftContent = {
            Image(
                painter = iconPainter(leftIcon),
                modifier = Modifier
                    .size(24.dp)
                    .alphaClick(enabled = onLeftClick != null, onClick = onLeftClick),
                colorFilter = ColorFilter.tint(AppTheme.colors.primaryColor()),
                contentDescription = null
            )
        },
        rightContent = {
            Image(
                painter = iconPainter(rightIcon),
                modifier = Modifier
                    .size(24.dp)
                    .alphaClick(enabled = onRightClick != null, onClick = onRightClick),
                contentDescription = null
            )
        },
        backgroundColor = backgroundColor,
        elevation = elevation,
        statusBarPadding = statusBarPadding,
        centerTitle = false
    )
}

/**
 * An empty title draws no Text in either mode. When centerTitle is true, the title is layered over
 * the Row and centred on the full bar width, so it ignores the slot widths.
 */
@Composable
fun BaseAppTitleBar(
    title: String,
    style: TextStyle = defaultTitleStyle,
    leftContent: (@Composable () -> Unit)? = null,
    rightContent: (@Composable () -> Unit)? = null,
    backgroundColor: Color = Color.White,
    elevation: Dp = 0.dp,
    statusBarPadding: Boolean = true,
    centerTitle: Boolean = false
) {
    val context = LocalContext.current
    // Background comes before the top padding, so the colour also fills the status-bar gap. Height
    // comes after it, so 44dp is the content height: if statusBarHeight returned 24dp, the bar
    // would be 68dp tall. Zero contentPadding leaves the Row's 12dp as the only side inset.
    TopAppBar(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(top = if (statusBarPadding) statusBarHeight(context) else 0.dp)
            .height(44.dp),
        backgroundColor = backgroundColor,
        elevation = elevation,
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                leftContent?.invoke()
                // The weighted Box takes all the width the slots leave, which pushes rightContent
                // to the end even when it shows no title.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    if (!centerTitle && title.isNotEmpty()) {
                        // A long title stays on one line and ends in an ellipsis within the middle
                        // space instead of shoving the right slot out.
                        Text(
                            text = title,
                            style = style,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                        )
                    }
                }
                rightContent?.invoke()
            }
            if (centerTitle && title.isNotEmpty()) {
                Text(
                    text = title,
                    style = style,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}
