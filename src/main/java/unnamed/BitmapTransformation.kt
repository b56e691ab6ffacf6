package unnamed

import coil.size.Size as ItemRequest
import android.graphics.Bitmap

/** Applies an arbitrary transformation to an in-memory [Bitmap]. */
interface BitmapTransformation {

    /** Return the [Bitmap] resulting from applying this transformation to [input]. */
    suspend fun transform(input: Bitmap, size: ItemRequest): Bitmap

    /** The cache key of this transformation. */
    val cacheKey: String
}
