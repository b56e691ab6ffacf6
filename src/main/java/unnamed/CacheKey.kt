/*
 * Turns an image source, an optional tag and a data source kind into a value key, equal and hashed
 * over all three.
 */
package unnamed

import coil.decode.DataSource
import coil.decode.ImageSource

internal class CacheKey(val source: ImageSource, val tag: String?, val kind: DataSource) : AbstractBaseHolder() {
    override fun equals(other: Any?): Boolean {
        return (
            this === other
            ) || other is CacheKey &&
            this.source == other.source &&
            this.tag == other.tag &&
            this.kind == other.kind
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31, and a null tag adds 0.
        return ((this.source.hashCode() * 31) + (this.tag?.hashCode() ?: 0)) * 31 + this.kind.hashCode()
    }
}
