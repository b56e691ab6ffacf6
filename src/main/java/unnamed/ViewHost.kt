/*
 * Gives access to a typed View and its enabled state, plus SizeResolver.
 */
package unnamed

import android.view.View

interface ViewHost<out T: View>: SizeResolver {
    fun isEnabled(): Boolean
    val view: T
}
