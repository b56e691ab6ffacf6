/*
 * Adapts a Sink to a plain OutputStream: write drains bytes from the head segments of a Buffer2
 * into the stream, while flush and close pass straight through.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream

internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout
) : Sink {
    override fun timeout() = timeout

    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        checkOffsetAndCount(source.size(), 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            timeout.throwIfReached()
            val head = source.head!!
            // Copies at most what the head segment holds; e.g. writing 10 bytes with 6 readable in
            // the head copies 6, pops and recycles it, then copies 4 from the next.
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy.toLong()
            source.setSize(source.size() - toCopy)
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        out.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        out.close()
    }

    override fun toString() = "sink($out)"
}
