/*
 * Source that opens a Payload, possibly throwing IOException, and can be released.
 */
package unnamed

import java.io.IOException

interface ResponseSource {
    @Throws(IOException::class)
    fun open(): Payload

    fun release()
}
