/*
 * Parses a push-message server response. The constructor reads a JSON string, sets success from
 * ResCode and builds one PushMessageItem for each entry in the Messages array. Each item reads its
 * core fields, derives a sender type from the sender's UserName prefix, merges sender, receiver
 * and message ID into its ExtraParams JSON, and then takes url, pic, tips and icon data from that
 * merged object. JSON errors are logged under the class tag instead of thrown, which leaves
 * objects partly filled.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageResponse {

    public static final String TAG = "p52";

    public static String getTag() {
        return TAG;
    }

    public List<PushMessageItem> getItems() {
        return this.items;
    }

    public boolean success;
    /**
     * Starts empty and is appended to only by the parsing constructor. The no-argument constructor
     * leaves it empty.
     */
    public List<PushMessageItem> items = new ArrayList<>();

    public static class PushMessageItem {
        public int senderType;
        public int type = 1;//推送的业务类型
        public long msgItemDbId;

        public String pic = "";//该消息要显示的图片url
        public String title = "";//该消息要显示的标题
        public String content = "";// 该消息要显示的内容
        public String url = "";
        public int level = 0;
        public String extraParams;//包含MessageID、UserName、messageDetailType

        public int notifyType = 0;//通知类型
        public String receiver = "";

        public String tips;
        public IconInfo iconInfo;
        public long cardAccountId = 0;
        public String srcInformTime;

        public long getCardAccountId() {
            return this.cardAccountId;
        }

        public String getContent() {
            return this.content;
        }

        public String getExtraParams() {
            return this.extraParams;
        }

        public IconInfo getIconInfo() {
            return this.iconInfo;
        }

        public String getPic() {
            return this.pic;
        }

        public int getLevel() {
            return this.level;
        }

        public long getMsgItemDbId() {
            return this.msgItemDbId;
        }

        public int getNotifyType() {
            return this.notifyType;
        }

        public String getReceiver() {
            return this.receiver;
        }

        public int getSenderType() {
            return this.senderType;
        }

        public String getSrcInformTime() {
            return this.srcInformTime;
        }

        public String getTitle() {
            return this.title;
        }

        public int getType() {
            return this.type;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Returns true for a non-empty name that equals the current user's name, looks like an
         * email address, or is 1 followed by exactly ten digits. For example, 13800000000 passes
         * and 23800000000 fails. Null or empty input returns false, and both patterns are compiled
         * again on each call.
         */
        public final boolean isValidReceiver(String username) {
            if (!TextUtils.isEmpty(username)) {
                //存在接受用户名时情况一：接受用户名是手机号或者email 情况二：当前用户名等于接受用户名
                Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                Pattern phonePattern = Pattern.compile("^[1][0-9]{10}$");
                boolean result = TextUtils.equals(username, UserSession.getCurrentUserName()) || emailPattern.matcher(username).matches() || phonePattern.matcher(username).matches();
                return result;
            }
            return false;
        }

        public void setMsgItemDbId(long msgItemDbId) {
            this.msgItemDbId = msgItemDbId;
        }

        /**
         * MessageID, Type, Title, Content and Level are read with throwing getters, so if any of
         * them is missing, control jumps to the catch and every later field keeps its default.
         * Receiver and Sender are optional.
         */
        public PushMessageItem(JSONObject jsonObject) {
            String messageId;
            String sender = "";//发送者信息
            String receiver = "";//通知消息接收者信息
            try {
                messageId = jsonObject.getString("MessageID");
                this.type = jsonObject.getInt("Type");
                this.title = jsonObject.getString("Title");
                this.content = jsonObject.getString("Content");
                this.level = jsonObject.getInt("Level");
                JSONObject receiverObject = jsonObject.optJSONObject("Receiver");
                if (receiverObject != null) {
                    receiver = receiverObject.optString("UserName");
                }
                JSONObject senderObject = jsonObject.optJSONObject("Sender");
                if (senderObject != null) {
                    sender = senderObject.optString("UserName");
                }
                //按发送者UserName前缀区分发送者类型
                if (sender != null) {
                    if (sender.startsWith("HKBWLXT")) {
                        this.senderType = 150;
                    } else if (sender.startsWith("HKBWLDY")) {
                        this.senderType = 151;
                    }
                }
                // Taken by JsonHelper from the serialized message text instead of from jsonObject
                // directly.
                this.srcInformTime = JsonHelper.getJsonString(jsonObject.toString(), "InformTime");

                // A missing ExtraParams starts from an empty object. The three put calls then
                // overwrite any same-named keys the server sent, so the stored extraParams carries
                // the sender as messageDetailType, the unchecked receiver as UserName, and the
                // message ID.
                JSONObject extraParam = jsonObject.optJSONObject("ExtraParams");
                if (extraParam == null)
                    extraParam = new JSONObject();
                extraParam.put("messageDetailType", sender);
                extraParam.put("UserName", receiver);
                extraParam.put("MessageID", messageId);

                this.extraParams = extraParam.toString();
                //接收者信息校验
                if (isValidReceiver(receiver)) {
                    this.receiver = receiver;
                }
                // These come only from ExtraParams keys, and optString yields an empty string when
                // a key is absent.
                this.url = extraParam.optString("url");
                this.pic = extraParam.optString("pic");
                this.tips = extraParam.optString("tips");
                // The businessName/businessIcon pair takes precedence over iconName/icon. Each
                // pair must be complete, or iconInfo stays null.
                if (extraParam.has("businessName") && extraParam.has("businessIcon")) {
                    this.iconInfo = new IconInfo();
                    iconInfo.setIconName(extraParam.getString("businessName"));
                    iconInfo.setIconUrl(extraParam.getString("businessIcon"));
                } else if (extraParam.has("iconName") && extraParam.has("icon")) {
                    this.iconInfo = new IconInfo();
                    iconInfo.setIconName(extraParam.getString("iconName"));
                    iconInfo.setIconUrl(extraParam.getString("icon"));
                }
                if (jsonObject.has("Type")) {
                    this.notifyType = jsonObject.getInt("Type");
                } else {
                    TLogger.logDebug(getTag(),"未获取到通知类型,设置为资讯推送类通知消息");
                    this.notifyType = 1;
                }

            } catch (JSONException e) {
                // The item is still returned and added, keeping the fields set before the failing
                // key plus defaults for the rest.
                TLogger.logErrorThrowable("\u5176\u4ed6", "MyMoneySms", getTag(), e);
            }
        }
        public PushMessageItem() {
        }

        @Override
        public String toString() {
            return "PushMessageItem{" +
                    "senderType=" + senderType +
                    ", type=" + type +
                    ", msgItemDbId=" + msgItemDbId +
                    ", pic='" + pic + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    ", level=" + level +
                    ", extraParams='" + extraParams + '\'' +
                    ", notifyType=" + notifyType +
                    ", tips='" + tips + '\'' +
                    ", iconInfo=" + iconInfo +
                    ", cardAccountId=" + cardAccountId +
                    ", srcInformTime='" + srcInformTime + '\'' +
                    ", receiver='" + receiver + '\'' +
                    '}';
        }
    }

    public PushMessageResponse() {
    }

    /**
     * ResCode 0 means success; any other code, or a missing ResCode, leaves success false. A JSON
     * error here stops the loop, so items parsed before the failing entry stay and later ones are
     * dropped. An item with bad fields is still added, because its constructor catches its own
     * errors.
     */
    public PushMessageResponse(String respStr) {
        try {
            JSONObject contentJson = new JSONObject(respStr);
            int resultCode = contentJson.getInt("ResCode");
            success = (resultCode == 0);
            JSONArray array = contentJson.getJSONArray("Messages");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                PushMessageItem pushMessageItem = new PushMessageItem(jsonObject);
                items.add(pushMessageItem);
            }

        } catch (JSONException e) {
            TLogger.logErrorThrowable("\u5176\u4ed6", "MyMoneySms", getTag(), e);
        }

    }

}
