package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * The result of an [ImageRequest] that ends in a failed state.
 *
 * @param drawable The error drawable, may be null.
 * @param request The request that resulted in an error.
 * @param throwable The error that caused the request to fail.
 */
class ErrorResult(
        override val drawable: Drawable?,
        override val request: ImageRequest,
        val throwable: Throwable
) : ImageResult() {

    /**
     * Value equality over all three fields; throwable compares by identity unless its class
     * overrides equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ErrorResult &&
                drawable == other.drawable &&
                request == other.request &&
                throwable == other.throwable
    }

    /**
     * Must stay consistent with equals; a null drawable hashes as 0.
     */
    override fun hashCode(): Int {
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
