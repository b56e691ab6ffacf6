package unnamed

/**
 * An image request: Coil's ImageRequest, which the image result copies here were written after.
 */
typealias ImageRequest = coil.request.ImageRequest
