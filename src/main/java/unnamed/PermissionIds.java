package unnamed;

/**
 * The view ids of the permission screen layout (sui_permission_screen) that
 * com.ixterio.permissionx.SuiPermissionActivity looks up.
 */
public final class PermissionIds {

    public static final int permission_root = R.id.permission_root;
    public static final int permission_tips = R.id.permission_tips;
    public static final int permission_icon = R.id.permission_icon;
    public static final int permission_title = R.id.permission_title;
    public static final int permission_desc = R.id.permission_desc;
}
