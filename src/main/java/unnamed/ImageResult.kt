package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * What an image request ended with: the drawable it produced (or the error drawable) and the
 * request itself.
 */
abstract class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest
}
