package unnamed;

import android.util.SparseArray;

/**
 * Boolean flags stored by integer key.
 */
public final class BooleanFlags {
    /**
     * Values are stored as Boolean. getFlag casts to boolean, so anything else stored under a key
     * would make it throw.
     */
    public static final SparseArray<Object> flags = new SparseArray<>();
    private static final int FLAG_LOG_BY_DEFAULT = 0x1;

    /**
     * Returns {@code false} by default.
     *
     * <p>You can change this value using {@link #setDefaultFlag(boolean)}.
     */
    public static boolean isDefaultFlagSet() {
        return getFlag(FLAG_LOG_BY_DEFAULT);
    }

    public static void setDefaultFlag(boolean value) {
        flags.put(FLAG_LOG_BY_DEFAULT, value);
    }

    /** Returns {@code false} if the flag is not set. */
    public static boolean getFlag(int key) {
        Object value = flags.get(key);
        // A missing key reads as false.
        return value != null && (boolean) value;
    }
}
