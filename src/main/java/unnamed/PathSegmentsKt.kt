package unnamed

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

/**
 * 截取路径片段，默认以 moveTo 开始。
 */
fun PathMeasure.getSegmentWithDefaults(
    startDistance: Float,
    stopDistance: Float,
    destination: Path,
    startWithMoveTo: Boolean = true
): Boolean = this.getSegment(
    startDistance = startDistance,
    stopDistance = stopDistance,
    destination = destination,
    startWithMoveTo = startWithMoveTo
)
