/*
 * Declares a sink contract that is both an okio Sink and an NIO WritableByteChannel; the write
 * methods return the sink itself, so writes can be chained before a flush.
 */
package unnamed

import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source
import java.io.IOException
import java.nio.channels.WritableByteChannel

/** A sink that keeps a [buffer] and offers typed writes. */
interface BufferedSink : Sink, WritableByteChannel {
    val buffer: Buffer

    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedSink

    @Throws(IOException::class)
    fun write(bytes: ByteArray): BufferedSink

    @Throws(IOException::class)
    fun write(bytes: ByteArray, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink
    
    @Throws(IOException::class)
    fun writeHexadecimalLong(v: Long): BufferedSink
}
