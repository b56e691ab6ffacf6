/*
 * Talks to the message server at serverUrl through HTTP GETs made with DelegatingHttpRequest, both
 * to pull push-message lists and to report messages as read. getAllMessages fetches once for the
 * current user, if any, and once with an empty user name. It keeps only the items that
 * PushMessageHelper.addMessageToDb accepts and appends both lists. Read reports all end in
 * sendReadReport, either with a given message id or with MessageID and UserName taken from a
 * PushMessage's JSON data. The Async variants hand that to BackgroundExecutor. HTTP and JSON
 * exceptions caught here are logged and yield a default response or false, not a thrown error.
 */
package unnamed;

import android.os.Build;

import com.fenritra.encrypt.DefaultCrypt;
import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.push.helper.PushMessageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageSync {

    /**
     * Evaluated once at class initialisation; because the field is final, a later change in
     * UrlConfig2 is not picked up.
     */
    public static final String serverUrl = UrlConfig2.getInstance().getMessageUrl();

    public static final PushMessageSync instance = new PushMessageSync();

    public static PushMessageSync getInstance() {
        return instance;
    }

    private void reportPushMessageRead(PushMessage pushMessage, int type) {
        // If data isn't valid JSON or lacks MessageID, the report is still sent with messageId 0
        // and an empty user name.
        long messageId = 0;

        String userName = "";
        String data = pushMessage.data;
        try {
            JSONObject dataJson = new JSONObject(data);
            messageId = dataJson.getLong("MessageID");
            userName = dataJson.optString("UserName");
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "PushMessageService", e);
        }

        sendReadReport(messageId, type, userName);
    }

    private void reportMessageRead(long messageId, int type, String userName) {
        sendReadReport(messageId, type, userName);
    }

    public final HashMap<String, String> buildRequestParams(String userName) {
        String udid = AppDataCache.Companion.getUdid();

        // If any put fails, data stays empty, and that empty string is still encrypted and sent.
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SystemName", "android OS");
            jsonObject.put("SystemVersion", Build.VERSION.RELEASE);
            jsonObject.put("ProductName", DeviceInfo.getProductName());
            jsonObject.put("ProductVersion", AppVersion.getVersionName());
            jsonObject.put("UserName", DefaultCrypt.encrypt(userName));
            jsonObject.put("UDID", DefaultCrypt.encrypt(udid));
            // The token goes in as is, while UserName and UDID are encrypted one by one; the whole
            // JSON string is then encrypted again below.
            jsonObject.put("Token", PushClientManager.getInstance().getToken());
            data = jsonObject.toString();
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "PushMessageService", e);
        }
        TLogger.logDebug("PushMessageService", "start 拉取Examplesoft消息, data: " + data);

        data = DefaultCrypt.encrypt(data);
        HashMap<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("Cmd", "list");
        reqParam.put("Data", data);
        reqParam.put("Count", "1");

        return reqParam;
    }

    public final PushMessageResponse fetchMessageList(String userName) {
        // Starts as an empty response, so an HTTP failure returns it instead of null.
        PushMessageResponse result = new PushMessageResponse();
        try {
            HashMap<String, String> reqParam = buildRequestParams(userName);
            String resultStr = DelegatingHttpRequest.getSharedInstance().get(serverUrl, reqParam);
            TLogger.logDebug("PushMessageService", "拉取Examplesoft消息结果: " + resultStr);
            result = new PushMessageResponse(resultStr);
        } catch (HttpRequestException e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "PushMessageService", e);
        }
        return result;
    }

    public final boolean sendReadReport(long messageId, int type, String userName) {
        TLogger.logDebug(
            "PushMessageService",
            "notify server message has read, messageId: " + messageId + ", reportType: " + type
                + ",userName: "
                + userName
        );
        try {
            HashMap<String, String> reqParam = new HashMap<String, String>();
            reqParam.put("Cmd", "read");
            reqParam.put("MessageID", String.valueOf(messageId));
            reqParam.put("UserName", DefaultCrypt.encrypt(userName));
            reqParam.put("UDID", DefaultCrypt.encrypt(AppDataCache.Companion.getUdid()));
            reqParam.put("Type", String.valueOf(type));

            String resultStr = DelegatingHttpRequest.getSharedInstance().get(serverUrl, reqParam);
            JSONObject resultObject = new JSONObject(resultStr);
            String resCode = resultObject.optString("ResCode");
            // Only ResCode "0" counts as success; any other code, a missing code or a caught
            // exception returns false.
            if ("0".equals(resCode)) {
                TLogger.logDebug("PushMessageService", "report success");
                return true;
            }

        } catch (JSONException | HttpRequestException e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "PushMessageService", e);
        }

        return false;
    }

    /**
     * Returns at once; the boolean result of the report is dropped on the background thread.
     */
    public void reportMessageReadAsync(long messageId, int type, String userName) {
        BackgroundExecutor.execute(
            () -> PushMessageSync.this.reportMessageRead(messageId, type, userName)
        );
    }

    public void reportPushMessageReadAsync(PushMessage pushMessage, int type) {
        BackgroundExecutor.execute(
            () -> PushMessageSync.this.reportPushMessageRead(pushMessage, type)
        );
    }

    public List<PushMessageResponse.PushMessageItem> getAllMessages() {
        List<PushMessageResponse.PushMessageItem> items = new ArrayList<PushMessageResponse.PushMessageItem>();

        // The current user's messages come first, then those fetched with an empty user name; both
        // lists are appended as returned.
        String userName = UserSession.getCurrentUserName();
        if (StringUtils.isNotEmpty(userName)) {
            items.addAll(fetchAndStoreMessages(userName));
        }

        items.addAll(fetchAndStoreMessages(""));

        TLogger.logDebug("PushMessageService", "Get message list: " + Arrays.asList(items.toArray()));
        return items;
    }

    public final List<PushMessageResponse.PushMessageItem> fetchAndStoreMessages(String userName) {
        PushMessageResponse messageResponse = fetchMessageList(userName);
        List<PushMessageResponse.PushMessageItem> messageItems = messageResponse.getItems();
        // Filters in place through the iterator, so getItems() must return a list whose iterator
        // supports remove; only items stored by addMessageToDb survive.
        Iterator<PushMessageResponse.PushMessageItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            if (!PushMessageHelper.addMessageToDb(iterator.next())) {
                iterator.remove();
            }
        }

        return messageItems;
    }

}
