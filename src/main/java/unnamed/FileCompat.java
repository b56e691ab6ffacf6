package unnamed;

import java.io.File;

public class FileCompat {
    /**
     * Creates dir and its missing parents; whether dir exists afterwards.
     */
    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
