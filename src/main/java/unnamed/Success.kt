package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * The result of an [ImageRequest] that ends in success, with the drawable it produced.
 */
class Success(
        override val drawable: Drawable,
        override val request: ImageRequest
) : ImageResult()
