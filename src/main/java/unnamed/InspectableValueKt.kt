/*
 * Extension properties that give every InspectableValue empty inspector data: no elements, a null
 * name and a null value. The Compat variants only forward to these, so they return the same empty
 * results.
 */
package unnamed

import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.ValueElement

val InspectableValue.inspectableInfo: Sequence<ValueElement>
    get() {
        return emptySequence()
    }

val InspectableValue.inspectableName: String?
    get() {
        return null
    }

val InspectableValue.inspectableValue: Any?
    get() {
        return null
    }

// Delegating variants of the defaults above.
val InspectableValue.inspectableInfoCompat: Sequence<ValueElement>
    get() = inspectableInfo

val InspectableValue.inspectableNameCompat: String?
    get() = inspectableName

val InspectableValue.inspectableValueCompat: Any?
    get() = inspectableValue
