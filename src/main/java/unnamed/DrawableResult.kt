/*
 * Holds a drawable, its crossfade flag and its Coil DataSource, with equality and hashing over all
 * three fields.
 */
package unnamed

import coil.decode.DataSource
import android.graphics.drawable.Drawable

class DrawableResult(
    val drawable: Drawable,
    val crossfadeEnabled: Boolean,
    val dataSource: DataSource
) : AbstractBaseHolder() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            crossfadeEnabled == other.crossfadeEnabled &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        // Mixes the fields in the same order as equals, so equal results hash alike.
        result = 31 * result + crossfadeEnabled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }

}
