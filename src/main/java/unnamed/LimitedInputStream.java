package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class to wrap another {@link InputStream} that limits how many bytes can be read to the smaller
 * of the InputStream's size and a provided limit.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Bytes still allowed since the last mark. Integer.MIN_VALUE means no mark is active and reads
     * are not limited.
     */
    public int markLimit = Integer.MIN_VALUE;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        return markLimit == Integer.MIN_VALUE ? super.available() : Math.min(markLimit,
                super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // Later reads count down from readLimit, so reading stops before passing the point reset
        // can return to.
        markLimit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToRemaining(1) == -1) {
            return -1;
        }
        int result = super.read();
        consume(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // After a reset the limit is lifted until the next mark.
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long clamped = clampToRemaining(byteCount);
        // Once the limit is used up, skip reports 0 rather than -1.
        if (clamped == -1) {
            return 0;
        }
        long skipped = super.skip(clamped);
        consume(skipped);
        return skipped;
    }

    public final long clampToRemaining(long byteCount) {
        // Returns -1 when the limit is used up. Otherwise it returns byteCount capped at what
        // remains, e.g. limit 5 and request 8 gives 5.
        if (markLimit == 0) {
            return -1;
        }
        if (markLimit != Integer.MIN_VALUE && byteCount > markLimit) {
            byteCount = markLimit;
        }
        return byteCount;
    }

    // Assigning the int result of a long that should always be <= to an int should always be safe
    @SuppressWarnings("NarrowingCompoundAssignment")
    public final void consume(long bytesConsumed) {
        // A read returns -1 at end of stream, and that value must not be added back to the limit.
        if (markLimit != Integer.MIN_VALUE &&
                bytesConsumed != -1) {
            // This is safe because it is either consuming an int (in which case we know that the cast is
            // safe), or it is consuming an amount clamped to markLimit, an int.
            markLimit -= bytesConsumed;
        }
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The cast keeps the value, since the result is either -1 or at most the int byteCount.
        byteCount = (int) clampToRemaining(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, byteCount);
        consume(read);
        return read;
    }
}
