/*
 * A vertical wheel picker built on a LazyColumn with snapping fling. When scrolling stops, an
 * effect reads the snapped item, passes it through indexMapper and scrolls to the index that comes
 * back, if there is one. Each row is faded and tilted by how far it sits from its snap position.
 * Both of those helpers read the same snapper layout info and the list's viewport size.
 */
@file:OptIn(ExperimentalSnapperApi::class)

package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapperLayoutInfo
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlin.math.abs

@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    itemCount: Int,
    visibleItemsCount: Int,
    itemHeight: Float,
    indexMapper: (Int) -> Int? = { null },
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    val snappingLayout = rememberLazyListSnapperLayoutInfo(lazyListState)
    val isScrollInProgress = lazyListState.isScrollInProgress

    // The effect restarts when scrolling starts or stops, or when itemCount changes, but it only
    // acts once the list is idle. The default indexMapper returns null, so by default no
    // programmatic scroll happens.
    LaunchedEffect(isScrollInProgress, itemCount) {
        if (!isScrollInProgress) {
            // If the snapper reports no current item, initialIndex is passed to the mapper
            // instead.
            val selectedIndex = indexMapper(computeSelectedIndex(snappingLayout) ?: initialIndex)

            selectedIndex?.let {
                lazyListState.scrollToItem(it)
            }
        }
    }

    // This is a plain number, turned into dp below, so itemHeight is treated as dp.
    val height = itemHeight * visibleItemsCount

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Because height / visibleItemsCount equals itemHeight, the vertical padding is itemHeight
        // times (visibleItemsCount - 1) / 2 in integer division. With 5 visible rows of 40, that
        // is 80 dp on each side, which lets the first and last items reach the centre slot.
        LazyColumn(
            modifier = Modifier
                .height(height.dp)
                .fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(
                vertical = (height / visibleItemsCount * ((visibleItemsCount - 1) / 2)).dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapperFlingBehavior(lazyListState = lazyListState)
        ) {
            items(itemCount) { index ->
                val rotationX = calculateAnimatedRotationX(
                    lazyListState = lazyListState,
                    snappingLayoutInfoProvider = snappingLayout,
                    index = index,
                    visibleItemsCount = visibleItemsCount
                )
                val alpha = calculateAnimatedAlpha(
                    lazyListState = lazyListState,
                    snappingLayoutInfoProvider = snappingLayout,
                    index = index,
                    visibleItemsCount = visibleItemsCount
                )
                Box(
                    modifier = Modifier
                        .height(itemHeight.dp)
                        .alpha(alpha)
                        .graphicsLayer {
                            // The receiver is named so that the layer property takes the local
                            // value instead of reading itself.
                            this.rotationX = rotationX
                        },
                    contentAlignment = Alignment.Center
                ) {
                    content(index)
                }
            }
        }
    }
}

@Composable
private fun calculateAnimatedAlpha(
    lazyListState: LazyListState,
    snappingLayoutInfoProvider: SnapperLayoutInfo,
    index: Int,
    visibleItemsCount: Int
): Float {
    // One slot is the viewport height in pixels divided by visibleItemsCount. Within one slot,
    // alpha falls linearly from 1.2 to 0.2, so a 100 px slot at 50 px away gives 0.7. Rows farther
    // away stay at 0.2.
    val distanceToIdle = abs(snappingLayoutInfoProvider.distanceToIndexSnap(index))
    val layoutInfo = remember {
        derivedStateOf {
            lazyListState.layoutInfo
        }
    }
    val animatedHeight = layoutInfo.value.viewportSize.height.toFloat() / visibleItemsCount

    return if (distanceToIdle in 0..animatedHeight.toInt()) {
        1.2f - (distanceToIdle / animatedHeight)
    } else {
        0.2f
    }
}

@Composable
private fun calculateAnimatedRotationX(
    lazyListState: LazyListState,
    snappingLayoutInfoProvider: SnapperLayoutInfo,
    index: Int,
    visibleItemsCount: Int
): Float {
    val distanceToIdle = snappingLayoutInfoProvider.distanceToIndexSnap(index)

    val layoutInfo = remember {
        derivedStateOf {
            lazyListState.layoutInfo
        }
    }
    val animatedHeight = layoutInfo.value.viewportSize.height.toFloat() / visibleItemsCount

    // The tilt is -20 degrees per slot of signed distance, so 50 px in a 100 px slot gives -10.
    // Before layout the height is 0, and 0/0 yields NaN, which is replaced by 0.
    return (distanceToIdle / animatedHeight * -20f).run {
        if (isNaN()) 0f else this
    }
}

// Takes the next item when the current one is partly scrolled out of place.
private fun computeSelectedIndex(snappingLayoutInfoProvider: SnapperLayoutInfo): Int? {
    val fallbackIndex = snappingLayoutInfoProvider.currentItem?.index
    // Any nonzero offset, positive or negative, moves the result one index forward. If there is no
    // current item, the result is null.
    val offset = if (snappingLayoutInfoProvider.currentItem?.offset != 0 && fallbackIndex != null) {
        fallbackIndex + 1
    } else {
        fallbackIndex
    }
    return offset
}
