package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The title bar of a page with its title centred, the navigation icon at the start, the actions at
 * the end and, when asked, a divider line of the given height below it.
 */
@Composable
fun CommonTopBar(
    title: String,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    backgroundColor: Color,
    dividerHeight: Dp,
    showDivider: Boolean,
    statusBarPadding: Boolean,
) {
    Column {
        BaseAppTitleBar(
            title = title,
            leftContent = navigationIcon,
            rightContent = actions,
            backgroundColor = backgroundColor,
            statusBarPadding = statusBarPadding,
            centerTitle = true,
        )
        if (showDivider) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(dividerHeight)
                    .background(ThemeColors.lineColor())
            )
        }
    }
}
