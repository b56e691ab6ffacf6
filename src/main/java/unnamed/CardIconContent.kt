/*
 * Draws two 24 dp icons tinted with AppTheme.colors.iconColor, both sending their clicks to a
 * CardManagementVM. Because invoke reads state.value, the composable recomposes when that nullable
 * config changes, for example after mCardManagementConfig stores one. Each icon remembers its own
 * MutableInteractionSource.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import unnamed.throttleClick

class CardIconContent(private val state: MutableState<AdOperationInfo.Config?>, private val vm: CardManagementVM) {
    @Composable
    operator fun invoke() {
        // The online-service icon exists only while the config is non-null. Its click captures
        // that same config, so NavOnlineService receives the value that was drawn.
        state.value?.let { config ->
            Image(
                painter = painterResource(R.drawable.svg_online_service),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .throttleClick(throttle = true, enabled = true, source = remember { MutableInteractionSource() }, onClick = { vm.dispatchEvent(CardManagementVM.Event.NavOnlineService(config)) }),
                colorFilter =  ColorFilter.tint(AppTheme.colors.iconColor)
            )
        }
        // The add icon is always drawn. Its 16 dp gap comes from the end padding of the icon
        // above, so with no config it sits alone without a gap.
        Image(
            painter = painterResource(IconIds.addIcon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .throttleClick(throttle = true, enabled = true, source = remember { MutableInteractionSource() }, onClick = { vm.showDialog(CardManagementVM.DialogType.NoDialog) }),
            colorFilter =  ColorFilter.tint(AppTheme.colors.iconColor)
        )
    }
}
