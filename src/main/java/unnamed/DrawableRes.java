package unnamed;

/**
 * Exposes R.drawable ids again as constants of this class.
 */
public final class DrawableRes {

    public static final int icon_empty_data_v12 = R.drawable.icon_empty_data_v12;
    public static final int icon_error_exception_v12 = R.drawable.icon_error_exception_v12;
    public static final int icon_error_no_permission = R.drawable.icon_error_no_permission;
    public static final int icon_no_network_v12 = R.drawable.icon_no_network_v12;
    public static final int import_progress_bg = R.drawable.import_progress_bg;
}
