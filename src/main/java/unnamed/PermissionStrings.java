package unnamed;

/**
 * Titles and descriptions of the permission screen's explanation banner.
 */
public final class PermissionStrings {

    public static final int permission_camera_title = R.string.permission_camera_title;
    public static final int permission_camera_desc = R.string.permission_camera_desc;
    public static final int permission_storage_title = R.string.permission_storage_title;
    public static final int permission_storage_desc = R.string.permission_storage_desc;
}
