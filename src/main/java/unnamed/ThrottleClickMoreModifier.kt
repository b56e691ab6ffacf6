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

/**
 * Holds only configuration. The cool-down lock lives in the composition, so building a new
 * instance on each recomposition keeps an active lock.
 */
class ThrottleClickMoreModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val vm: CardDetailVM
) {

    /**
     * This creates a `Modifier` that implements a "throttle click" mechanism.
     * The purpose of this is to prevent rapid, repeated clicks by imposing a cool-down period.
     *
     * How it works:
     * The `flag` mutable state acts as a lock.
     * When the user clicks, the `enabled` property of the `clickable` modifier is set to `false`, disabling further clicks.
     * A `LaunchedEffect` is triggered by the `flag` state. After a `delay`, it resets the `flag`,
     * which re-enables the `clickable` modifier for the next click.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return if(enabled) {
            // remember is tied to its position inside this branch. If enabled flips to false and
            // back, the lock is discarded and starts unlocked.
            val flag = remember { mutableStateOf(false) }

            /**
             * This LaunchedEffect listens to changes in the `flag` state (the trigger).
             * - When `flag` becomes `true` (after a click), a coroutine is launched.
             * - Inside the coroutine, `delay(delayMillis)` pauses execution for the specified cool-down period.
             * - After the delay, `flag` is set back to `false`, which unlocks the button for the next click.
             */
            LaunchedEffect(flag.value) {
                if(flag.value) {
                    // Example: with 500, clicks stay blocked for about 500 ms after each accepted
                    // click. With zero or a negative value the delay returns at once, so the lock
                    // lasts only until this effect runs after the next recomposition.
                    delay(delayMillis)
                    // flag is true here, so this resets it to false. That change restarts the
                    // effect, whose body then does nothing.
                    flag.value = !flag.value
                }
            }

            /**
             * The core logic is here. The `enabled` property of the standard `clickable` modifier is dynamically calculated.
             * - It is `enabled` only when the original `clickable` property is true AND the `flag` is `false`.
             * - When a click occurs, the `onClick` action sets `flag.value` to `true`,
             *   which causes `isClickableEnabled` to become `false`, blocking any subsequent clicks.
             */
            val isClickableEnabled = clickable && !flag.value

            /**
             * Finally, a standard `Modifier.clickable` is applied with the dynamically calculated `enabled` state and a custom `onClick` action.
             * - On click, it sets the `flag` to true to start the cool-down and then invokes the original click action.
             */
            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = isClickableEnabled,
                onClick = {
                    flag.value = true
                    vm.onMoreClick()
                }
            )
        }else {
            /**
             * If `enabled` is false, bypass the throttling mechanism entirely.
             * Just apply a standard `clickable` modifier that directly calls the original `onMoreClick` action.
             */
            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = { vm.onMoreClick() }
            )
        }


    }
}
