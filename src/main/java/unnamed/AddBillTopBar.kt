package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The title bar of the add / edit forms: a back arrow and the centred title on a transparent bar,
 * over the form's header picture. The caller pads for the status bar.
 */
@Composable
fun AddBillTopBar(title: String, onBack: () -> Unit) {
    CommonTopBar(
        title = title,
        navigationIcon = {
            Image(
                painter = painterResource(IconIds.backIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(24.dp)
                    .alphaClick(onClick = onBack),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary),
            )
        },
        actions = {},
        backgroundColor = Color.Transparent,
        dividerHeight = 0.dp,
        showDivider = false,
        statusBarPadding = false,
    )
}

/**
 * The header picture at the top of a form, full width; it moves up with the form's scroll.
 */
@Composable
fun AddBillHeaderBackground(@DrawableRes image: Int, scrollState: ScrollState) {
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { translationY = -scrollState.value.toFloat() },
        contentScale = ContentScale.FillWidth,
    )
}

/** Whether the soft keyboard shows, as a state that follows it. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun keyboardAsState(): State<Boolean> = rememberUpdatedState(WindowInsets.isImeVisible)
