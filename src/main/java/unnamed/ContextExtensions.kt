package unnamed

import android.content.Context
import android.util.DisplayMetrics

/**
 * Extension properties on [Context].
 *
 * Define related tool properties which use the [Context].
 */

val Context.density get() = displayMetrics.density
/**
 * Read from resources on each access and never cached.
 */
val Context.displayMetrics: DisplayMetrics get() = resources.displayMetrics
