package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dev.chrisbanes.snapper.SnapperFlingBehavior

/**
 * Create and [remember] a [SnapperState].
 *
 * @param lazyListState The [LazyListState] used to scroll the list
 * @param snapOffset The calculated snapping offset for a given item.
 */
@Composable
fun rememberSnapperState(
    lazyListState: LazyListState,
    snapOffset: ((ListScrollController, js2) -> Int) = ItemAlignment.instance.centerAlignment
): SnapperState {
    // Keyed on both arguments. A snapOffset lambda recreated on every recomposition builds a new
    // SnapperState each time, losing any state it held.
    return remember(lazyListState, snapOffset) {
        // Holds lazyListState and the offset lambda together. The default offset comes from
        // ItemAlignment.instance.centerAlignment, shared by both functions in this file.
        SnapperState(
            lazyListState,
            snapOffset
        )
    }
}

/**
 * Creates and remembers a [SnapperFlingBehavior].
 *
 * @param lazyListState the [LazyListState] instance to control, create this using [androidx.compose.foundation.lazy.rememberLazyListState].
 * @param snapOffset a lambda which provides the snap offset for a given item.
 * @param decayAnimationSpec the decay animation spec used when handling a fling.
 * @param springAnimationSpec the spring animation spec used when handling a fling.
 * @param maximumFlingDistance a lambda which provides the maximum fling distance.
 */
@Composable
fun rememberSnapperFlingBehavior(
    lazyListState: LazyListState,
    snapOffset: ((ListScrollController, js2) -> Int) = ItemAlignment.instance.centerAlignment,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    springAnimationSpec: AnimationSpec<Float> = FlingDefaults.springAnimationSpec,
    maximumFlingDistance: (ListScrollController, estimatedDistance: Int, distanceToNextItem: Int) -> Int = FlingDefaults.maximumFlingDistance
): SnapperFlingBehavior = hs2.a(
    rememberSnapperState(
        lazyListState = lazyListState,
        snapOffset = snapOffset
    ),
    decayAnimationSpec,
    springAnimationSpec,
    maximumFlingDistance
)
