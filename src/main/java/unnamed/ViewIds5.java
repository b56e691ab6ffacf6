package unnamed;

/**
 * Exposes R.id ids again as constants of this class.
 */
public final class ViewIds5 {

    public static final int alert_tv = R.id.alert_tv;
    public static final int btn_mobile_verifycode = R.id.btn_mobile_verifycode;
    public static final int btn_submit = R.id.btn_submit;
    public static final int cb_ok = R.id.cb_ok;
    public static final int close_btn = R.id.close_btn;
    public static final int divider_menu_tv = R.id.divider_menu_tv;
    public static final int et_mobile = R.id.et_mobile;
    public static final int et_mobile_verifycode = R.id.et_mobile_verifycode;
    public static final int icon_menu_iv = R.id.icon_menu_iv;
    public static final int lly_phone_item = R.id.lly_phone_item;
    public static final int menu_items_lv = R.id.menu_items_lv;
    public static final int name_menu_tv = R.id.name_menu_tv;
    public static final int system_message_red_point_iv = R.id.system_message_red_point_iv;
    public static final int title_tv = R.id.title_tv;
    public static final int tv_protocol = R.id.tv_protocol;
}
