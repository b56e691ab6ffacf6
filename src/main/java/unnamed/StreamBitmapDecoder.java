/*
 * Glide ResourceDecoder whose decode stacks a buffered stream, an exception-catching stream and a
 * mark-enforcing stream, hands the Downsampler a DecodeCallbacks holding the first two, and
 * releases the wrappers in finally. The callbacks fix the buffer's mark limit once bounds are read
 * and, after decoding, rethrow any IOException the catching stream recorded.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/** Decodes {@link Bitmap}s from {@link InputStream}s with a {@link Downsampler}. */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {

    public final Downsampler downsampler;
    /**
     * Supplies the byte arrays for buffered streams created by decode.
     */
    public final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public Resource<Bitmap> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        // Only a buffered stream created here is released afterwards.
        final RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        // A RecyclableBufferedInputStream passed in by the caller is reused and stays owned by the caller.
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Records IOExceptions thrown while the decoder reads, so onDecodeComplete can rethrow
        // them.
        ExceptionCatchingInputStream exceptionStream =
                ExceptionCatchingInputStream.obtain(bufferedStream);
        MarkEnforcingInputStream invalidatingStream = new MarkEnforcingInputStream(exceptionStream);
        try {
            return downsampler.decode(invalidatingStream, width, height, options,
                    new DecodeCallbacks(bufferedStream, exceptionStream));
        } finally {
            // Runs even when decoding throws, so the pooled wrappers are returned in every case.
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // Only the downsampler decides; options are not consulted.
        return downsampler.handles(source);
    }

    public static class DecodeCallbacks implements Downsampler.DecodeCallbacks {

        public final RecyclableBufferedInputStream stream;
        public final ExceptionCatchingInputStream exceptions;

        public DecodeCallbacks(
                RecyclableBufferedInputStream bufferedStream, ExceptionCatchingInputStream exceptions) {
            this.stream = bufferedStream;
            this.exceptions = exceptions;
        }

        @Override
        public void onObtainBounds() {
            // Caps the mark limit at the current buffer size so the buffer stops growing while the
            // rest is decoded.
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
            IOException e = exceptions.getException();
            // A bitmap decoded from a stream that failed is returned to the pool instead of
            // reaching the caller, then the error is thrown.
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}
