package unnamed

import android.graphics.drawable.Drawable

/**
 * Receives the drawable of a finished image request.
 */
interface ResultSink {

    /** The request succeeded with [result]. */
    fun onSuccess(result: Drawable)

    /** The request failed; [error] is its error drawable, if it has one. */
    fun onError(error: Drawable?)
}
