package unnamed;

/**
 * Exposes R.string ids again as constants of this class.
 */
public final class StringRes {

    public static final int empty_data_desc = R.string.empty_data_desc;
    public static final int empty_data_title = R.string.empty_data_title;
    public static final int exception_error_desc = R.string.exception_error_desc;
    public static final int exception_error_title = R.string.exception_error_title;
    public static final int network_error_desc = R.string.network_error_desc;
    public static final int network_error_title = R.string.network_error_title;
    public static final int no_permission_desc = R.string.no_permission_desc;
    public static final int no_permission_title = R.string.no_permission_title;
}
