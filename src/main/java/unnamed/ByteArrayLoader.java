package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A simple {@link ModelLoader} for loading data from a byte array.
 *
 * @param <Data> the type of data that will be loaded from the {@code byte[]} (generally
 *               {@link ByteBuffer} or {@link java.io.InputStream})
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayDecoder<Data> decoder;

    public ByteArrayLoader(ByteArrayDecoder<Data> decoder) {
        this.decoder = decoder;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height,
                                        @NonNull Options options) {
        // Decoding waits until loadData runs. The key is built from the array object itself.
        return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, decoder));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        return true;
    }

    /**
     * Knows how to convert a {@code byte[]} into some data type.
     *
     * @param <Data> The type of data to convert to (generally {@link ByteBuffer} or
     *               {@link java.io.InputStream}).
     */
    public interface ByteArrayDecoder<Data> {

        Class<Data> getDataClass();

        Data decode(byte[] model);
    }

    /**
     * Factory for loading {@link InputStream}s from byte arrays.
     */
    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // ByteArrayInputStream holds nothing but the array, which is why teardown and cleanup
            // have nothing to release.
            return new ByteArrayLoader<>(new ByteArrayDecoder<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] model) {
                    return new ByteArrayInputStream(model);
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link ByteBuffer}s from byte arrays.
     */
    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // ByteBuffer.wrap shares the array rather than copying it, so later writes to the
            // model show through the buffer.
            return new ByteArrayLoader<>(new ByteArrayDecoder<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] model) {
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayDecoder<Data> decoder;

        public ByteArrayFetcher(byte[] data, ByteArrayDecoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }

        /**
         * Decodes and delivers on the calling thread before returning. The load finishes inside
         * this call, so cancel has nothing to stop.
         */
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            callback.onDataReady(decoder.decode(data));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return decoder.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
