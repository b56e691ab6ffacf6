/*
 * Implements an okio sink that discards written bytes and never times out.
 */
package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.EOFException

class DiscardingSink : Sink {
    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {

    }

    override fun flush() {

    }

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from the source buffer as a real write would.
        source.skip(byteCount)
    }
}
