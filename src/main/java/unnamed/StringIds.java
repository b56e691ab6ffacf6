package unnamed;

/**
 * Exposes R.string ids again as constants of this class.
 */
public final class StringIds {

    public static final int bind = R.string.bind;
    public static final int bind_email = R.string.bind_email;
    public static final int change_email = R.string.change_email;
    public static final int email = R.string.email;
    public static final int no_bind = R.string.no_bind;
    public static final int permission_camera_desc = R.string.permission_camera_desc;
    public static final int permission_camera_title = R.string.permission_camera_title;
    public static final int permission_storage_desc = R.string.permission_storage_desc;
    public static final int permission_storage_title = R.string.permission_storage_title;
    public static final int save = R.string.save;
}
