/*
 * Both helpers ignore the node passed in and return false on every call.
 */
package unnamed

import androidx.compose.ui.node.PointerInputModifierNode

object PointerInputHelper {
    @JvmStatic
    fun shouldInterceptPointer(node: PointerInputModifierNode): Boolean = false

    @JvmStatic
    fun shouldSharePointer(node: PointerInputModifierNode): Boolean = false
}
