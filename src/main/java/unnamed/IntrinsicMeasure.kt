/*
 * Computes the min and max intrinsic widths and heights of a MeasurePolicy by running its real
 * measure pass. Each extension forwards to a compute function. That function wraps every
 * measurable in DefaultIntrinsicMeasurable, tagged with the min/max and width/height being asked
 * for. It then bounds only the given axis in Constraints and measures inside an
 * IntrinsicsMeasureScope, and the matching dimension of the resulting layout is the answer.
 */
package unnamed

import androidx.compose.ui.layout.DefaultIntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

// --- max intrinsic height: measured with only the width bounded ---
fun MeasurePolicy.maxIntrinsicHeight(measureScope: IntrinsicMeasureScope, layoutList: List<IntrinsicMeasurable>, width: Int): Int {
    return computeMaxHeight(this, measureScope, layoutList, width)
}

fun computeMaxHeight(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
    // Wrapping makes the children report their max intrinsic height for the width, rather than
    // being measured normally.
    val wrappedMeasurables = measurables.map { measurable ->
        DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height)
    }
    // Only maxWidth is set, and the other bounds keep their defaults. For width 200 the policy
    // sees widths 0..200 and heights 0..Infinity.
    val constraints = Constraints(maxWidth = width)
    // Adapts the intrinsic scope into the MeasureScope that measure needs, keeping the caller's
    // layout direction.
    val intrinsicsScope = IntrinsicsMeasureScope(scope, scope.layoutDirection)
    return policy.measure(intrinsicsScope, wrappedMeasurables, constraints).height
}

// --- max intrinsic width: measured with only the height bounded ---
fun MeasurePolicy.maxIntrinsicWidth(measureScope: IntrinsicMeasureScope, layoutList: List<IntrinsicMeasurable>, height: Int): Int {
    return computeMaxWidth(this, measureScope, layoutList, height)
}

fun computeMaxWidth(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
    val wrappedMeasurables = measurables.map { measurable ->
        DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width)
    }
    // This is the mirror of the height case: only maxHeight is bounded, and width stays open up to
    // Infinity.
    val constraints = Constraints(maxHeight = height)
    val intrinsicsScope = IntrinsicsMeasureScope(scope, scope.layoutDirection)
    return policy.measure(intrinsicsScope, wrappedMeasurables, constraints).width
}

// --- min intrinsic height: measured with only the width bounded ---
fun MeasurePolicy.minIntrinsicHeight(measureScope: IntrinsicMeasureScope, layoutList: List<IntrinsicMeasurable>, width: Int): Int {
    return computeMinHeight(this, measureScope, layoutList, width)
}

fun computeMinHeight(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
    // This follows the same path as computeMaxHeight, and only the Min tag differs, so the
    // children report min intrinsic heights.
    val wrappedMeasurables = measurables.map { measurable ->
        DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height)
    }
    val constraints = Constraints(maxWidth = width)
    val intrinsicsScope = IntrinsicsMeasureScope(scope, scope.layoutDirection)
    return policy.measure(intrinsicsScope, wrappedMeasurables, constraints).height
}

// --- min intrinsic width: measured with only the height bounded ---
fun MeasurePolicy.minIntrinsicWidth(measureScope: IntrinsicMeasureScope, layoutList: List<IntrinsicMeasurable>, height: Int): Int {
    return computeMinWidth(this, measureScope, layoutList, height)
}

fun computeMinWidth(policy: MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
    // The Min and Width tags make the children report min intrinsic widths for the given height.
    val wrappedMeasurables = measurables.map { measurable ->
        DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width)
    }
    val constraints = Constraints(maxHeight = height)
    val intrinsicsScope = IntrinsicsMeasureScope(scope, scope.layoutDirection)
    return policy.measure(intrinsicsScope, wrappedMeasurables, constraints).width
}
