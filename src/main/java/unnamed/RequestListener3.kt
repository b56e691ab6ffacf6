/*
 * Callbacks for a request's outcome; onSuccess may itself throw IOException.
 */
package unnamed

import java.io.IOException

interface RequestListener3 {
    @Throws(IOException::class)
    fun onSuccess(connection: Platform, response: HttpResponse)

    fun onFailure(call: Platform, e: IOException)
}
