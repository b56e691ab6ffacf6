package unnamed

import coil.size.Size as ItemRequest

/**
 * Gives the size an image is loaded at; it may suspend until the size is known (a view not yet
 * laid out).
 */
interface SizeResolver {
    suspend fun resolveSize(): ItemRequest
}
