package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * The queue and thread/size checks the image-loading classes share; each is Glide's Util under
 * the name these classes call.
 */
public final class QueueFactory {
    private QueueFactory() {}

    /** An empty queue with room for {@code size} elements before it grows. */
    public static <T> Queue<T> create(int size) {
        return Util.createQueue(size);
    }

    public static <T> Queue<T> newQueue(int size) {
        return Util.createQueue(size);
    }

    /** Both sizes are > 0 or Target#SIZE_ORIGINAL. */
    public static boolean isValidDimensions(int width, int height) {
        return Util.isValidDimensions(width, height);
    }

    public static boolean isOnBackgroundThread() {
        return Util.isOnBackgroundThread();
    }
}
