package unnamed

import coil.size.Size
import android.graphics.Bitmap

/** Applies an arbitrary transformation to an in-memory [Bitmap]. */
interface BitmapTransformation {

    /** Return the [Bitmap] resulting from applying this transformation to [input]. */
    suspend fun transform(input: Bitmap, size: Size): Bitmap

    /** The cache key of this transformation. */
    val cacheKey: String
}
