package unnamed;

/**
 * Exposes R.layout ids again as constants of this class.
 */
public final class LayoutIds {

    public static final int activity_main = R.layout.activity_main;
    public static final int fenritra_loading_layout =
            R.layout.fenritra_loading_layout;
    public static final int common_titlebar_layout = R.layout.common_titlebar_layout;
    public static final int sui_permission_dialog_layout = R.layout.sui_permission_dialog_layout;
    public static final int sui_permission_screen = R.layout.sui_permission_screen;
}
