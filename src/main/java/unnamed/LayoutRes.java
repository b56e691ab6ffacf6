package unnamed;

/**
 * Exposes R.layout ids again as constants of this class.
 */
public final class LayoutRes {

    public static final int common_pull_refresh_webview_activity_layout = R.layout.common_pull_refresh_webview_activity_layout;
    public static final int common_pull_refresh_webview_fragment_layout = R.layout.common_pull_refresh_webview_fragment_layout;
    public static final int fenritra_horizontal_slide_webview_container = R.layout.fenritra_horizontal_slide_webview_container;
    public static final int fenritra_webview_container = R.layout.fenritra_webview_container;
    public static final int sms_login_or_mobile_register_fragment = R.layout.sms_login_or_mobile_register_fragment;
    public static final int sui_ui_alert_dialog = R.layout.sui_ui_alert_dialog;
    public static final int sui_ui_alert_dialog_default = R.layout.sui_ui_alert_dialog_default;
    public static final int ui_kit_empty_or_error_layout = R.layout.ui_kit_empty_or_error_layout;
}
