/*
 * Resolves a square size whose sides equal the larger of the display's width and height in pixels;
 * e.g. 1080x2400 gives 2400x2400. Instances with equal contexts are equal and hash alike.
 */
package unnamed

import android.content.Context
import coil.size.Size
import kotlin.math.max

class ScreenSizeResolver(private val context: Context) : SizeResolver {

  override suspend fun resolveSize(): Size {
    val displayMetrics = context.resources.displayMetrics
    val size = max(displayMetrics.widthPixels, displayMetrics.heightPixels).asDimension()
    return Size(size, size)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is ScreenSizeResolver && context == other.context
  }

  override fun hashCode(): Int {
    return context.hashCode()
  }
}
