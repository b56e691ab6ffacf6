@file:JvmName("a")

package androidx.compose.ui.node

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope

/**
 * Forces the layout node that holds this node to be remeasured.
 */
fun LayoutModifierNode.a() = requireLayoutNode().forceRemeasure()

/**
 * Calculates the maximum height of the given [measurable] if it were measured with the given
 * [width].
 */
fun LayoutModifierNode.b(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
) = NodeMeasuringIntrinsics.maxHeight(this, scope, measurable, width)

/**
 * Calculates the maximum width of the given [measurable] if it were measured with the given
 * [height].
 */
fun LayoutModifierNode.c(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
) = NodeMeasuringIntrinsics.maxWidth(this, scope, measurable, height)

/**
 * Calculates the minimum height of the given [measurable] if it were measured with the given
 * [width].
 */
fun LayoutModifierNode.d(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
) = NodeMeasuringIntrinsics.minHeight(this, scope, measurable, width)

/**
 * Calculates the minimum width of the given [measurable] if it were measured with the given
 * [height].
 */
fun LayoutModifierNode.e(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
) = NodeMeasuringIntrinsics.minWidth(this, scope, measurable, height)
