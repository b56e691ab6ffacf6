/*
 * Singleton that updates KeyValueCache for a message type and then sends a GET request to a
 * statistics endpoint built from UrlConfig.statUrl. reportMessage first applies the cache change
 * chosen by messageName. It then sends app, device, partner and encrypted UDID fields only when
 * AppState reports availability and both strings are non-empty.
 */
package unnamed;

import android.os.Build;

import com.fenritra.encrypt.DefaultCrypt;

import java.util.HashMap;

/**
 * 上报
 */
public class MessageReporter {

    public static MessageReporter em = null;

    public String messageUrl = null;

    /**
     * 获取单例
     */
    public static synchronized MessageReporter getInstance() {
        if (em == null) {
            em = new MessageReporter();
        }
        return em;
    }

    public MessageReporter() {
        // The endpoint is fixed when the instance is created; a later change to UrlConfig.statUrl
        // does not affect it.
        messageUrl = UrlConfig.statUrl+"message/add";
    }

    /**
     * 记录消息状态并上报消息
     */
    public String reportMessage(int messageType,String reportType,String messageName) throws ApiException {

        // messageName must not be null, because equals is called on it before any emptiness check.
        // "1" stores reportType under messageType, while "2" and "3" both remove the entry; other
        // values leave the cache unchanged.
        if (messageName.equals("1")) {
            KeyValueCache.put(messageType, reportType);
        }
        else if (messageName.equals("2")) {
            KeyValueCache.remove(messageType);
        }
        else if (messageName.equals("3")) {
            KeyValueCache.remove(messageType);
        }

        boolean flag = AppState.isAvailable();
        if (flag && !StringUtils.isEmpty(reportType) && !StringUtils.isEmpty(messageName)) {
            HashMap<String, String> aMap = new HashMap<String, String>();
            aMap.put("MessageType", reportType);
            aMap.put("ProductName", DeviceInfo.getProductName());
            aMap.put("ProductVersion", AppVersion.getVersionName());
            aMap.put("SystemName", "android");
            aMap.put("Partner", UserSession.getPartnerCode());
            aMap.put("UDID", DefaultCrypt.encrypt(AppDataCache.Companion.getUdid()));
            aMap.put("ReportType", messageName);
            aMap.put("SystemVersion", Build.VERSION.RELEASE);

            // The response string is returned to the caller as it is.
            return DelegatingHttpRequest.getSharedInstance().get(messageUrl, aMap);
        }

        // An empty string means nothing was sent.
        return "";
    }
}
