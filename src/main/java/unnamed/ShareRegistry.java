/*
 * Keeps one static map from platform name to a mutable config that holds that platform's
 * credentials. Each setter reuses the existing entry or creates it, then writes its fields in
 * place. The QQ and WeChat setters also store the same object under a second key, so "qzone" and
 * "weixin_moment" always mirror them. registerDefaults fills placeholders only for keys that are
 * absent, so values set before it are kept.
 */
package unnamed;

import java.util.HashMap;

/**
 * 平台配置注册器
 */
public class ShareRegistry {

    /** 平台配置缓存: platformName → PlatformConfig */
    public static HashMap<String, PlatformConfig> platforms = new HashMap<>();

    // ==================== 平台配置 ====================

    public static class PlatformConfig {
        public String name;       // 平台名
        public String appId;      // 腾讯/微信 AppID
        public String appKey;     // 微博 AppKey
        public String appSecret;  // 微博 AppSecret

        public PlatformConfig(String name) {
            this.name = name;
        }
    }

    // ==================== 默认平台设置 ====================

    /**
     * 注册默认平台配置
     */
    public static void registerDefaults() {
        // 不覆盖已设置的值
        if (!platforms.containsKey("qq")) {
            // Runs only when no "qq" entry exists, so an earlier setQqAppId call wins over the
            // placeholder.
            setQqAppId("YOUR_QQ_APP_ID");
        }
        if (!platforms.containsKey("weixin")) {
            setWeixinAppId("YOUR_WEIXIN_APP_ID");
        }
        if (!platforms.containsKey("sina_weibo")) {
            setWeiboAppKey("YOUR_WEIBO_APP_KEY");
        }
    }

    // ==================== 平台获取 ====================

    /**
     * 根据平台名获取平台配置
     */
    public static PlatformConfig getPlatform(String name) {
        // Returns null for any name never registered; "qzone" yields the very object stored under
        // "qq".
        return platforms.get(name);
    }

    // ==================== 腾讯 QQ/QZone ====================

    /**
     * 设置腾讯 AppID
     */
    public static void setQqAppId(String appId) {
        PlatformConfig config = platforms.get("qq");
        // Reusing an existing entry keeps fields this setter does not touch.
        if (config == null) {
            config = new PlatformConfig("qq");
        }
        config.appId = appId;
        // After this, get("qq") == get("qzone"), so a later edit through either key changes both.
        platforms.put("qq", config);
        // QZone 和 QQ 共用腾讯 AppID
        platforms.put("qzone", config);
    }

    // ==================== 微博 ====================

    /**
     * 设置微博 AppKey
     */
    public static void setWeiboAppKey(String appKey) {
        PlatformConfig config = platforms.get("sina_weibo");
        if (config == null) {
            config = new PlatformConfig("sina_weibo");
        }
        // Only appKey changes; an appSecret from an earlier setWeiboKeys call stays.
        config.appKey = appKey;
        platforms.put("sina_weibo", config);
    }

    /**
     * 设置微博 AppKey + AppSecret
     */
    public static void setWeiboKeys(String appKey, String appSecret) {
        PlatformConfig config = platforms.get("sina_weibo");
        if (config == null) {
            config = new PlatformConfig("sina_weibo");
        }
        config.appKey = appKey;
        // Unlike setWeiboAppKey, this always overwrites appSecret, even with null.
        config.appSecret = appSecret;
        platforms.put("sina_weibo", config);
    }

    // ==================== 微信 ====================

    /**
     * 设置微信 AppID
     */
    public static void setWeixinAppId(String appId) {
        PlatformConfig config = platforms.get("weixin");
        if (config == null) {
            config = new PlatformConfig("weixin");
        }
        config.appId = appId;
        // As with QQ, the same object is stored under "weixin_moment" next.
        platforms.put("weixin", config);
        // 微信朋友圈共用微信 AppID
        platforms.put("weixin_moment", config);
    }

}
