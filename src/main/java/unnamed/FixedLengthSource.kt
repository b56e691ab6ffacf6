package unnamed

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException

/**
 * Source that counts the bytes read against [expectedLength]. When the stream
 * turns out shorter or longer than expected, the excess bytes are removed from
 * the sink and an [IOException] is thrown.
 */
class FixedLengthSource(delegate: Source,  val expectedLength:Long,  val enforceLength:Boolean):ForwardingSource(delegate) {
    var bytesRead: Long = 0

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // With enforceLength, read no more than the bytes remaining before expectedLength.
        var toRead = byteCount
        // Already past expectedLength, so request zero bytes; the check below then throws.
        if (bytesRead > expectedLength) {
            toRead = 0L
        } else if (enforceLength) {
            val remaining = expectedLength - bytesRead
            if (remaining == 0L) {
                // Already read the expected number of bytes, no need to delegate.
                return -1
            }
            // E.g. expectedLength 100, bytesRead 90, byteCount 8192: only 10 bytes are requested.
            toRead = minOf(byteCount, remaining)
        }
        val result = super.read(sink, toRead)
        if (result != -1L) {
            bytesRead += result
        }
        // Throws on an early end (-1 before expectedLength) or on an overshoot, which is only
        // possible without enforceLength.
        if ((bytesRead < expectedLength && result == -1L) || bytesRead > expectedLength) {
            if (result > 0 && bytesRead > expectedLength) {
                val excess = bytesRead - expectedLength
                // The valid bytes end at sink.size() - excess. E.g. sink size 50 with excess 5
                // keeps the first 45.
                discardExcess(sink, sink.size - excess)
            }
            throw IOException("expected $expectedLength bytes but got $bytesRead")
        }

        return result
    }

    @Throws(IOException::class)
    fun discardExcess(excessSink: Buffer, actualEnd: Long) {
        val buf = Buffer()
        buf.writeAll(excessSink)
        excessSink.write(buf, actualEnd)
        buf.clear()
    }
}
