package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Byte array helpers of the crypto classes (com.fenritra.encrypt): the native results are UTF-8 text.
 */
public final class BytesUtils {

    private BytesUtils() {
    }

    /**
     * A null array (a native failure) gives "".
     */
    public static String toText(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
