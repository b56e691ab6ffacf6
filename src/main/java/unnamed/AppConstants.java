package unnamed;

/**
 * Paths some pages name here; the folders are those of {@link CachePaths}.
 */
public final class AppConstants {

    /** Photos and videos the camera takes for a web page. */
    public static final String photoDir = CachePaths.photoDir;

    /** Images a web page shares from a data url. */
    public static final String IMAGE_CACHE_DIR = CachePaths.shareImageDir;

    /** The signed-in user's avatar that the lock screen shows when the file exists. */
    public static final String AVATAR_PATH = CachePaths.imageDir + "avatar.jpg";

    private AppConstants() {
    }
}
