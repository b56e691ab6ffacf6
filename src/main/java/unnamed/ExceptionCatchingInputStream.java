/*
 * Wraps an InputStream so that read and skip report IOExceptions through getException instead of
 * throwing. Instances are recycled: obtain takes one from a shared pool, or creates one, and
 * attaches the stream, while release clears both fields and returns the instance to the pool,
 * after which it must not be used. Callers check getException after reading to tell a real end of
 * stream from a failure.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An input stream that wraps another input stream and catches the {@link java.io.IOException}s
 * thrown by the underlying input stream instead of surfacing them on every read.
 *
 * <p>The exception can be retrieved using {@link #getException()} and is reset when the stream is
 * released.
 *
 * <p> This class must be {@link #release() released} after use.
 */
public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Shared by all threads, so every poll and offer happens while holding the queue's monitor.
     */
    public static final Queue<ExceptionCatchingInputStream> POOL = Util.createQueue(0);
    @Nullable public InputStream wrapped;
    /**
     * Holds the latest failure; successful reads do not clear it, a later failure replaces it, and
     * only release sets it back to null.
     */
    @Nullable public IOException exception;

    @NonNull
    public static ExceptionCatchingInputStream obtain(@NonNull InputStream other) {
        ExceptionCatchingInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        result.setStream(other);
        return result;
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    /**
     * Unlike read and skip, available, close, mark and reset throw straight through, and each
     * fails with NullPointerException after release because wrapped is then null.
     */
    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    /**
     * Does not close the wrapped stream, so close must come before release when the stream should
     * be closed.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    public void setStream(@NonNull InputStream other) {
        wrapped = other;
    }

    @Override
    public int read(byte[] buffer) {
        int result;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            // Returning -1 makes a failure look like end of stream to the caller, which is why the
            // exception is kept.
            exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        long result;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            // A failed skip reports zero bytes skipped.
            exception = e;
            result = 0;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result;
        try {
            result = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public int read() {
        int result;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }
}
