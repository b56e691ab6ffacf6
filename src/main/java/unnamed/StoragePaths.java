package unnamed;

import java.io.File;

/**
 * Makes and removes the folders of CachePaths.
 */
public final class StoragePaths {

    /**
     * The files a session leaves (photos and videos taken for web pages), cleared after logout.
     */
    public static final String dataDir = CachePaths.tempDir;

    private StoragePaths() {
    }

    /**
     * Makes every folder of CachePaths that is missing.
     */
    public static void ensureDirs() {
        for (String dir : new String[]{CachePaths.tempDir, CachePaths.imageDir, CachePaths.photoDir,
                CachePaths.shareImageDir, CachePaths.logDir, CachePaths.uploadDir}) {
            new File(dir).mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * A folder goes with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
