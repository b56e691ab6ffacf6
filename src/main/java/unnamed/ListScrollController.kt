/*
 * Abstract view of a scrollable list for snapping flings: layout info, item lookup by pixel
 * offset, a decay-driven fling, scroll-direction checks and size metrics.
 */
package unnamed

import androidx.compose.animation.core.DecayAnimationSpec

internal abstract class ListScrollController {
    abstract fun getLayoutInfo(): SnapperLayoutItemInfo

    abstract fun findItemIndex(offset: Int): Int

    abstract fun fling(
        availableDelta: Float,
        decay: DecayAnimationSpec<Float>,
        velocity: Float,
    ): Int

    abstract fun canScrollForward(): Boolean

    abstract fun canScrollBackward(): Boolean

    abstract val currentOffset: Int

    abstract val itemCount: Int

    abstract val viewportSize: Int
}
