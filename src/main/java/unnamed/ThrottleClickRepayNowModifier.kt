/*
 * Attaches a throttled clickable that calls vm.onRepayNowClick on each accepted click. When
 * throttling is enabled, a remembered flag set on click disables the clickable until a
 * LaunchedEffect keyed on that flag waits delayMillis and clears it. Otherwise clicks go straight
 * through, gated only by clickable.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import kotlinx.coroutines.delay

class ThrottleClickRepayNowModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val vm: CardDetailVM
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return if(enabled){
            val flag = remember { mutableStateOf(false) }
            // Restarts whenever the flag changes; only the run that sees true waits, and resetting
            // the flag to false relaunches an effect that exits at once.
            LaunchedEffect(flag.value) {
                if(flag.value) {
                    delay(delayMillis)
                    flag.value = !flag.value
                }
            }
            // False during the cool-down; for example, it stays false for about 300 ms after a
            // click when delayMillis is 300.
            val isClickableEnabled = clickable && !flag.value
            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = isClickableEnabled,
                onClick = {
                    flag.value = true
                    vm.onRepayNowClick()
                }
            )
        }else {
            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = { vm.onRepayNowClick() }
            )
        }


    }
}
