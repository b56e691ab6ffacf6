package unnamed

import okio.Buffer as Buffer2
import okio.Sink as Payload
import okio.Timeout
import java.io.EOFException

class DiscardingSink : Payload {
    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {

    }

    override fun flush() {

    }

    @Throws(EOFException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        // Consumes byteCount bytes from source without keeping them.
        source.skip(byteCount)
    }
}
