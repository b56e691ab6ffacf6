package unnamed;

import android.content.Context;

/**
 * The app's own folders, each ending in "/" so a file name can be appended. Kept in the app's
 * private storage, so no storage permission is needed.
 */
public final class CachePaths {

    private static final Context CONTEXT = AppContext.getContext();

    public static final String baseDir = CONTEXT.getFilesDir().getAbsolutePath() + "/";

    public static final String cacheDir = CONTEXT.getCacheDir().getAbsolutePath() + "/";

    public static final String tempDir = cacheDir + "temp/";

    public static final String imageDir = baseDir + "image/";

    public static final String photoDir = baseDir + "photo/";

    public static final String shareImageDir = cacheDir + "share/";

    /** Log files, one a module (LogManager) or a day (WebviewLogUploader). */
    public static final String logDir = baseDir + "log/";

    /** What a log upload gathers before it is zipped to logZipPath. */
    public static final String uploadDir = cacheDir + "upload/";

    public static final String logZipPath = cacheDir + "log.zip";

    private CachePaths() {
    }
}
