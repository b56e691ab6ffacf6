/*
 * Copies layout resource IDs from the generated R.layout class into constants on one class, so
 * code can name layouts through LayoutIds. The values are read when the class is initialized. If
 * the R.layout fields are not compile-time constants, as in Android library modules, these fields
 * are not constants either, so they cannot serve as switch case labels.
 */
package unnamed;

/**
 * Has no instance state; every member is a static copy of an R.layout ID.
 */
public final class LayoutIds {

    public static final int activity_main = R.layout.activity_main;
    public static final int fenritra_loading_layout =
            R.layout.fenritra_loading_layout;
    public static final int common_titlebar_layout = R.layout.common_titlebar_layout;
    public static final int sui_permission_dialog_layout = R.layout.sui_permission_dialog_layout;
    public static final int sui_permission_screen = R.layout.sui_permission_screen;
    public static final int account_bind_phone_handle_activity = R.layout.account_bind_phone_handle_activity;
    public static final int activity_account_bind_email_handle = R.layout.activity_account_bind_email_handle;
    public static final int base_login_fragment = R.layout.base_login_fragment;
    public static final int edittext_clear = R.layout.edittext_clear;
    public static final int forget_password_fragment = R.layout.forget_password_fragment;
    public static final int modify_user_nick_name_activity = R.layout.modify_user_nick_name_activity;
    public static final int register_user_with_verify_code_activity = R.layout.register_user_with_verify_code_activity;
    public static final int ssj_login_activity = R.layout.ssj_login_activity;
    public static final int user_login_fragment = R.layout.user_login_fragment;
    public static final int user_login_new_activity = R.layout.user_login_new_activity;
    public static final int user_set_password_for_quick_register_activity = R.layout.user_set_password_for_quick_register_activity;
    public static final int user_center_activity = R.layout.user_center_activity;
    public static final int oauth_activity = R.layout.oauth_activity;
    public static final int oauth_fragment = R.layout.oauth_fragment;
}
