/*
 * Wraps any View in a ViewHostImpl, passing eventsEnabled through, which defaults to true.
 */
package unnamed

import android.view.View

fun <T : View> T.wrapView(eventsEnabled: Boolean = true): ViewHost<T> {
    return ViewHostImpl(this, eventsEnabled)
}
