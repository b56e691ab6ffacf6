package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * Throttle click modifier
 * 节流点击修饰符
 *
 * @property throttle 对 onClick 增加节流的配置，防止用户频繁点击。
 * @property throttleMillis 当启用onClick 节流时，检测当前时间之后被忽略的等待毫秒
 * @property enabled 可组合项是否启用
 * @property interactionSource [MutableInteractionSource] 表示此 可组合项，以便通过传入的中发出[Interaction]。
 * @property indication 指示要在可组合项中显示的、用户交互的视觉表示形式。
 * @property onClick 要调用的回调
 */
internal class GuardedThrottleClickModifier(
    private val throttle: Boolean,
    private val throttleMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val onClick: () -> Unit
) {
    /**
     * With throttle on, a click disables the clickable until throttleMillis has passed.
     */
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        return if (throttle) { // 设置 节流 模式
            var idle by remember { mutableStateOf(false) }

            // Re-enables clicks once the throttle window has passed
            LaunchedEffect(idle) {
                // The effect restarts on every change of idle, so the delay runs only after a
                // click sets it true.
                if (idle) {
                    delay(throttleMillis)
                    idle = false
                }
            }

            composed.clickable(
                enabled = enabled && !idle,
                interactionSource = interactionSource,
                indication = indication,
                onClick = {
                    if (!idle) {
                        // Set before onClick so a second click arriving before recomposition
                        // disables the clickable is dropped by the check above.
                        idle = true
                        onClick()
                    }
                }
            )
        } else { // 设置 非节流 模式
            composed.clickable(
                enabled = enabled,
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick() }
            )
        }
    }

}
