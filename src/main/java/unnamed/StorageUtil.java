package unnamed;

import android.os.Environment;

/**
 * The state of the shared (SD card) storage.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
