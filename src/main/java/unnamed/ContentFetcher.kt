package unnamed

import coil.ImageLoader

/**
 * The fetcher of this copy of Coil's image pipeline (Coil's Fetcher): turns a request's data into a
 * result the decoders read; a factory returns null for data it does not handle.
 */
interface ContentFetcher {
    suspend fun fetch(): AbstractBaseHolder?

    fun interface Factory<T : Any> {
        fun create(uri: T, options: ImageDecodeOptions, imageLoader: ImageLoader): ContentFetcher?
    }
}
