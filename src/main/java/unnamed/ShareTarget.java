package unnamed;

/**
 * Where a share goes, with the platform name the share service knows it by.
 */
public enum ShareTarget {
    WEIXIN_FRIEND("weixin", "微信好友"),
    WEIXIN_TIMELINE("weixin_moment", "朋友圈"),
    SINA_WEIBO("sina_weibo", "新浪微博"),
    QQ("qq", "QQ"),
    QZONE("qzone", "QQ空间"),
    SMS("sms", "短信"),
    COPYLINK("copy_link", "复制链接");

    private final String platform;
    private final String label;

    ShareTarget(String platform, String label) {
        this.platform = platform;
        this.label = label;
    }

    public String getPlatform() {
        return platform;
    }

    public String getLabel() {
        return label;
    }

    /** The target of a platform name, null for a name no target has. */
    public static ShareTarget fromPlatform(String platform) {
        for (ShareTarget target : values()) {
            if (target.platform.equals(platform)) {
                return target;
            }
        }
        return null;
    }
}
