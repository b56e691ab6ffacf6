/*
 * Pairs a drawable with a visibility flag and compares by both, so equal pairs also hash equally.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableState(val drawable: Drawable, val visible: Boolean) {
    override fun equals(other: Any?): Boolean = this === other || other is DrawableState &&
            drawable == other.drawable && visible == other.visible

    override fun hashCode(): Int = 31 * drawable.hashCode() + visible.hashCode()
}
