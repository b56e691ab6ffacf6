package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/** Decodes {@link Bitmap}s from {@link InputStream}s with a {@link BitmapSampler}. */
public class StreamBitmapDecoder implements Decoder<InputStream, Bitmap> {

    public final BitmapSampler downsampler;
    public final BitmapPool2 byteArrayPool;

    public StreamBitmapDecoder(BitmapSampler downsampler, BitmapPool2 byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public LoadedResource<Bitmap> decode(
            @NonNull InputStream source, int width, int height, @NonNull LoadOptions options)
            throws IOException {
        // Only a buffered stream created here is released afterwards.
        final RecyclableStream bufferedStream;
        // Tracks whether this method created the buffered stream and so must release it.
        final boolean ownsBufferedStream;
        // A RecyclableStream passed in by the caller is reused and stays owned by the caller.
        if (source instanceof RecyclableStream) {
            bufferedStream = (RecyclableStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Records IOExceptions raised while reading so they can be rethrown once decoding
        // completes.
        ErrorCatchingStream exceptionStream =
                ErrorCatchingStream.obtain(bufferedStream);
        MarkGuardStream invalidatingStream = new MarkGuardStream(exceptionStream);
        // The finally block releases the wrappers whether decoding returns or throws.
        try {
            return downsampler.decode(invalidatingStream, width, height, options,
                    new DecodeCallbacks(bufferedStream, exceptionStream));
        } finally {
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull LoadOptions options) {
        // Only the sampler decides; the options are not consulted.
        return downsampler.handles(source);
    }

    public static class DecodeCallbacks implements BitmapSampler.Callbacks {

        public final RecyclableStream stream;
        public final ErrorCatchingStream exceptions;

        public DecodeCallbacks(
                RecyclableStream bufferedStream, ErrorCatchingStream exceptions) {
            this.stream = bufferedStream;
            this.exceptions = exceptions;
        }

        @Override
        public void resetStream() {
            // Called by the sampler through resetStream and forwarded to the buffered stream.
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapRecycler bitmapPool, Bitmap downsampled) throws IOException {
            // A read error recorded during decoding means the bitmap came from a failed read.
            IOException e = exceptions.getException();
            if (e != null) {
                // Return any partly decoded bitmap to the pool before rethrowing so it is not
                // handed out.
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}
