package unnamed;

/**
 * Exposes R.layout ids again as constants of this class.
 */
public final class LayoutRes4 {

    public static final int action_menus = R.layout.action_menus;
    public static final int forum_gallery_activity = R.layout.forum_gallery_activity;
    public static final int item_menu_action = R.layout.item_menu_action;
    public static final int photo_fragment = R.layout.photo_fragment;
    public static final int service_user_authorization_dialog = R.layout.service_user_authorization_dialog;
}
