package unnamed;

/**
 * Exposes the share handlers' R.string ids again as constants of this class.
 */
public final class ShareResources {

    public static final int share_sdk_context_null = R.string.share_sdk_context_null;
    public static final int share_sdk_not_install_qq = R.string.share_sdk_not_install_qq;
    public static final int share_sdk_not_install_weibo = R.string.share_sdk_not_install_weibo;
    public static final int share_sdk_not_support_sms = R.string.share_sdk_not_support_sms;
}
