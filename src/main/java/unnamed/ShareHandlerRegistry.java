/*
 * Process-wide registry mapping share channel names to ShareHandler instances. createShareHandler
 * builds a handler for a known channel, loading the forum handler by reflection, and stores it in
 * the static map. weixin_moment shares the weixin key, and getShareHandler applies the same
 * aliasing on lookup. Entries stay until they are removed by channel name or by matching Context,
 * and a later create for the same key replaces the earlier entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zenlanix.sharelib.core.ShareConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 分享注册器
 */
public class ShareHandlerRegistry {
    /**
     * Keyed by channel name; weixin and weixin_moment handlers both live under weixin, so creating
     * either replaces the other.
     */
    public static final Map<String, ShareHandler> handlers = new HashMap<>();

    /**
     * 根据分享渠道创建一个分享实体并注册
     *
     * @param activity
     * @param channelName 分享渠道
     * @param shareConfig 分享所需配置
     * @return 分享实体，未知渠道时为 null
     */
    public static ShareHandler createShareHandler(Activity activity, String channelName, ShareConfig shareConfig) {
        ShareHandler shareHandler = null;
        // A null channelName makes this string switch throw NullPointerException before anything
        // is registered.
        switch (channelName) {
            case "qq":
                shareHandler = new QqShareHandler(activity, shareConfig);
                break;
            case "sms":
                shareHandler = new SmsShare(activity, shareConfig);
                break;
            case "weixin":
                shareHandler = new WeChatShare(activity, shareConfig);
                break;
            case "copy_link":
                shareHandler = new CopyLinkShare(activity, shareConfig);
                break;
            case "other":
                shareHandler = new OtherShare(activity, shareConfig);
                break;
            case "sina_weibo":
                shareHandler = new SinaShareHandler(activity, shareConfig);
                break;
            case "qzone":
                // 设置QQ空间分享对象
                shareHandler = new QzoneShareHandler(activity, shareConfig);
                break;
            case "weixin_moment":
                shareHandler = new WeixinMomentShare(activity, shareConfig);
                break;
            case "ssj_bbs":
                shareHandler = createForumHandler(activity, shareConfig);
                break;
            // An unknown channel leaves shareHandler null, and that null is still stored, so the
            // key exists while lookups return null.
            default:
                break;
        }
        // Example: createShareHandler(a, "weixin_moment", c) stores the moment handler under
        // "weixin", so getShareHandler("weixin") then returns it.
        if ("weixin_moment".equals(channelName)) {
            // 朋友圈与微信注册在同一个键下
            handlers.put("weixin", shareHandler);
        } else {
            handlers.put(channelName, shareHandler);
        }

        return shareHandler;
    }

    /**
     * 获取已注册的分享实体
     *
     * @return
     */
    public static ShareHandler getShareHandler(String channelName) {
        if ("weixin_moment".equals(channelName)) {
            return handlers.get("weixin");
        } else {
            return handlers.get(channelName);
        }
    }

    /**
     * 通过反射创建论坛分享实体
     */
    public static ShareHandler createForumHandler(Activity activity, ShareConfig shareConfig) {
        try {
            Class<?> clazz = Class.forName("com.beltezo.biz.share.ForumShareHandler");
            // Requires a constructor taking (Activity, ShareConfig); any failure is printed and
            // returns null, which createShareHandler still registers.
            return (ShareHandler) clazz.getConstructor(Activity.class, ShareConfig.class).newInstance(activity, shareConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解除注册分享实体
     *
     * @param channelName
     */
    public static void removeShareHandler(String channelName) {
        // Uses the exact key with no weixin_moment aliasing, so removing "weixin_moment" leaves
        // the handler stored under "weixin".
        handlers.remove(channelName);
    }

    /**
     * 解除注册指定 Context 下的分享实体
     *
     * @param context
     */
    public static void removeShareHandlersByContext(Context context) {
        Iterator<String> iterator = handlers.keySet().iterator();
        while (iterator.hasNext()) {
            String channel = iterator.next();
            ShareHandler shareHandler = handlers.get(channel);
            // Contexts are compared by identity, and null entries are skipped and stay in the map.
            if (shareHandler != null && shareHandler.getContext() == context) {
                // Removing through the key-set iterator avoids the ConcurrentModificationException
                // that handlers.remove would raise mid-iteration.
                iterator.remove();
            }
        }
    }
}
