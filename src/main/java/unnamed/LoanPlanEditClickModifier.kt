/*
 * Builds a clickable Modifier that calls CardDetailVM.onLoanPlanEditClick and can guard against
 * repeated taps. When enabled is true, a click sets a remembered isLocked flag, which disables the
 * clickable. A LaunchedEffect keyed on that flag clears it after delayMillis. When enabled is
 * false, clicks pass straight through and only clickEnabled gates them.
 */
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
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import kotlinx.coroutines.delay

private class LoanPlanEditClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: CardDetailVM,
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier {
        // If enabled changes between compositions, the remembered lock in the true branch is
        // dropped and later recreated as false.
        when (enabled) {
            true -> {
                var isLocked by remember {
                    mutableStateOf(false)
                }
                // Keying on isLocked restarts the effect whenever the flag changes. For example, a
                // click sets true, the effect waits delayMillis (say 500 ms) and sets false. That
                // restarts the effect, which then exits at once.
                LaunchedEffect(
                    isLocked
                ) {
                    // 延迟后解除点击锁定
                    if (isLocked) {
                        delay(delayMillis)
                        // This line runs only inside the true check, so negating the flag clears
                        // the lock.
                        isLocked = !isLocked
                    }
                }
                return modifier.clickable(
                    // ========================= 1. 交互源（interactionSource）========================= --->>
                    // 作用：MutableInteractionSource 是「交互事件流」，专门监听用户的交互（比如点击、按压、悬停）
                    // 设计目的：把「交互事件」和「样式效果（比如点击色块）」分离 → 你可以给同一个交互源，绑定不同的点击效果
                    // 常见用法：给另一个按钮/文字绑定同一个 interactionSource，让它们有同步的按下效果
                    interactionSource = interactionSource,
                    // ========================= 2. 点击效果（indication）========================= --->>
                    // 作用：indication（原生叫「视觉反馈」），控制点击时的动态效果
                    indication = indication,
                    // ========================= 3. 可点击开关（enabled）========================= --->>
                    // 作用：是否允许点击（true=可点，false=禁用点击）
                    // 锁定期间禁止重复点击
                    enabled = clickEnabled && !isLocked,
                    // ========================= 4. 点击后函数（onClick）========================= --->>
                    // 作用：点击后触发的真正函数
                    onClick = {
                        isLocked = true
                        vm.onLoanPlanEditClick()
                    }
                )
            }

            else -> {
                // No lock in this branch, so each rapid click calls the view model.
                return modifier.clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = clickEnabled,
                    onClick = {
                        vm.onLoanPlanEditClick()
                    }
                )
            }
        }
    }
}
