package unnamed

import coil.size.Size

/**
 * Gives the size an image is loaded at; it may suspend until the size is known (a view not yet
 * laid out).
 */
interface SizeResolver {
    suspend fun resolveSize(): Size
}
