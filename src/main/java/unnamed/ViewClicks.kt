package unnamed

import android.view.View

/**
 * Runs the action on each click of the view.
 */
fun View.doClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
