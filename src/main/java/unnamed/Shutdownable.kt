/*
 * Contract for stoppable components, with main-thread callbacks on activity changes.
 */
package unnamed

import androidx.annotation.MainThread

interface Shutdownable {
    fun shutdown()

    val isActive: Boolean

    interface StateListener {
        @MainThread
        fun onStateChanged(active: Boolean)
    }
}
