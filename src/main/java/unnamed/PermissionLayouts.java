package unnamed;

/**
 * The layout of the runtime permission screen.
 */
public final class PermissionLayouts {

    public static final int sui_permission_screen = R.layout.sui_permission_screen;
}
