/*
 * Draws the 24 dp back icon, tinted with the theme icon color, only while the UI state's
 * showBackIcon is true. The icon is a throttled tap target that dispatches Idle and sends a
 * tracking event.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementUiState
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

/**
 * 卡片管理页右上角图标 + 动效
 */
@Composable
internal fun CardManagementIconContent(
    state: State<CardManagementUiState>,
    vm: CardManagementVM
) {
    with(state.read()) {
        // When false, nothing is emitted, so there is no click target either.
        if (showBackIcon) {
            // contentDescription is null, so accessibility services get no label for this icon.
            Image(
                painter = painterResource(IconIds.backIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.icon),
                modifier = Modifier
                    .size(24.dp)
                    .AlphaClickWrapper(
                        enabled = true,
                        throttle = true,
                        vm = vm
                    )
            )
        }
    }
}
