/*
 * Reads line-feed-terminated ASCII lines from an InputStream through its own byte buffer. readLine
 * first scans the buffered bytes; if the line runs past the buffer, it copies pieces into a
 * growing byte stream between refills. Reads and close both lock on the input stream, and a null
 * buffer marks the reader closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    public int end;
    public final InputStream inputStream;
    public int pos;

    public LineReader(InputStream inputStream, Charset charset) {
        // Uses an 8192-byte buffer.
        this(inputStream, 8192, charset);
    }

    public static Charset charsetOf(LineReader lineReader) {
        return lineReader.charset;
    }

    public LineReader(InputStream inputStream, int i, Charset charset) {
        if (inputStream == null || charset == null) {
            // Throwing null raises a NullPointerException for a missing stream or charset.
            throw null;
        } else if (i < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buf = new byte[i];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.inputStream) {
            // The null check makes a second close do nothing.
            if (this.buf != null) {
                this.buf = null;
                this.inputStream.close();
            }
        }
    }

    public final void fillBuffer() throws IOException {
        InputStream inputStream = this.inputStream;
        byte[] bArr = this.buf;
        // Refills from index 0; at end of stream it throws EOFException and leaves pos and end
        // unchanged.
        int read = inputStream.read(bArr, 0, bArr.length);
        if (read != -1) {
            this.pos = 0;
            this.end = read;
            return;
        }
        throw new EOFException();
    }

    public boolean isEndOfStream() {
        // Only readLine sets end to -1, just before a refill, so this becomes true once the stream
        // ran out partway through a line.
        return this.end == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.inputStream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fillBuffer();
            }
            // Fast path: the whole line is already in the buffer
            for (int i = this.pos; i != this.end; i++) {
                if (this.buf[i] == 10) {
                    // A carriage return before the line feed is dropped. With "ab\r\ncd" at pos 0,
                    // the feed is at 3 and lineEnd is 2, so "ab" is returned and pos moves to 4.
                    int lineEnd = (i != this.pos && this.buf[i - 1] == 13) ? i - 1 : i;
                    String line = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return line;
                }
            }
            // The line spans several reads; collect it, dropping a trailing carriage return
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    // Removes the trailing carriage return, which also covers a return that ended
                    // one buffer while the line feed began the next.
                    int length = (count > 0 && buf[count - 1] == 13) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, LineReader.charsetOf(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buf, this.pos, this.end - this.pos);
                // Marks the buffer empty, so an EOFException from the refill leaves isEndOfStream
                // true and the partial line is discarded.
                this.end = -1;
                fillBuffer();
                for (int i = this.pos; i != this.end; i++) {
                    if (this.buf[i] == 10) {
                        // When the line feed is the first byte of the new buffer, the whole line
                        // is already in out.
                        if (i != this.pos) {
                            out.write(this.buf, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
