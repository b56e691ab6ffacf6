/*
 * Provides three main-thread static hooks called when a drawable is set, cleared or updated on a
 * DrawableTarget; each body is empty.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

object DrawableCallbacks {
    @JvmStatic
    @MainThread
    fun onDrawableSet(target: DrawableTarget<*>?, drawable: Drawable?) {
    }

    @JvmStatic
    @MainThread
    fun onDrawableCleared(target: DrawableTarget<*>?, drawable: Drawable?) {
    }

    @JvmStatic
    @MainThread
    fun onDrawableUpdated(target: DrawableTarget<*>?, drawable: Drawable?) {
    }
}
