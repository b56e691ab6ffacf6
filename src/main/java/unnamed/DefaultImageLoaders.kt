package unnamed

import android.content.Context
import coil.ImageLoader

/** The image loader made when neither a provider nor the application supplies one: Coil's defaults. */
internal object DefaultImageLoaders {
    fun create(context: Context): ImageLoader = ImageLoader.Builder(context).build()
}
