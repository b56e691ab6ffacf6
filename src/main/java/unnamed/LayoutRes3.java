package unnamed;

/**
 * Exposes R.layout ids again as constants of this class.
 */
public final class LayoutRes3 {

    public static final int forumview_edit = R.layout.forumview_edit;
    public static final int sui_toolbar_layout_v12 = R.layout.sui_toolbar_layout_v12;
    public static final int sui_ui_alert_dialog_text_content_layout = R.layout.sui_ui_alert_dialog_text_content_layout;
}
