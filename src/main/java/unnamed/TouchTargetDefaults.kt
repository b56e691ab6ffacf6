/*
 * Supplies a minimum touch target of 48 by 48 dp through a public entry point that delegates to a
 * private builder.
 */
package unnamed

import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

object TouchTargetDefaults {
    /**
     * 自行获取minimumTouchTargetSize,代替 [configuration.minimumTouchTargetSize]
     */
    fun minTouchTargetSize(configuration: ViewConfiguration): DpSize {
        return defaultMinTouchTargetSize(configuration)
    }


    private fun defaultMinTouchTargetSize(configuration: ViewConfiguration): DpSize {
        val minSize = 48f
        // Nothing is read from configuration inside this block, so every configuration yields
        // 48x48 dp.
        return with(configuration) {
            DpSize(Dp(minSize), Dp(minSize))
        }
    }
}
