package unnamed;

/**
 * Icons of the permission screen's explanation banner.
 */
public final class PermissionDrawables {

    public static final int ic_permission_camera = R.drawable.ic_permission_camera;
    public static final int ic_permission_storage = R.drawable.ic_permission_storage;
}
