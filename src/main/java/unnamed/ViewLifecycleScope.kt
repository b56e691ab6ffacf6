package unnamed

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The coroutine scope of the screen that shows [view] (its view-tree lifecycle owner), so work
 * started for the view ends with the screen; null while the view is not attached to one.
 */
fun findLifecycleScope(view: View): LifecycleCoroutineScope? =
    view.findViewTreeLifecycleOwner()?.lifecycleScope
