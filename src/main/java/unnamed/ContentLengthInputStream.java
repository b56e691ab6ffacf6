/*
 * Wraps a stream and counts the bytes read through it, so that hitting end of stream before the
 * expected content length raises an IOException instead of returning a silent short read. Each
 * read method passes its result to recordRead, which adds non-negative counts to bytesRead and
 * checks the shortfall on end of stream.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {

    public final long contentLength;
    public int bytesRead;

    @NonNull
    public static InputStream wrap(@NonNull InputStream other, long contentLength) {
        return new ContentLengthInputStream(other, contentLength);
    }

    public ContentLengthInputStream(@NonNull InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
      // Takes the larger of the bytes still expected and the wrapped stream's own estimate; e.g.
      // length 100, 40 read and 10 available gives 60.
      return (int) Math.max(contentLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A single-byte read counts as one byte, or passes -1 at end of stream so recordRead can
        // check for a shortfall.
        int read = value >= 0 ? 1 : -1;
        recordRead(read);

        return value;
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }

    @Override
    public synchronized int read(@NonNull byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        return recordRead(read);
    }

    public final int recordRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (contentLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + contentLength
                    + ", but read: " + bytesRead);
        }

        return read;
    }
}
