package localbackend;

import com.fenritra.encrypt.DefaultCrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the message server (UrlConfig.messageBaseUrl + "message", its calls told apart by
 * Cmd) and the reminder settings beside it (message/remindSetting), which can't be had.
 * {@link LocalBackend} hands it the requests of those paths.
 *
 * <ul>
 * <li>It keeps the messages an operator put there ({@link #put}, or a POST of the message to
 * {@value #ADMIN}), each in the form the app pulls (MessageID, Type, Title, Content, Level, Sender,
 * InformTime, ExtraParams); a Receiver's UserName addresses it to that user, without one it is for
 * every device.</li>
 * <li>Cmd=list, the pull (its Data sealed by DefaultCrypt, with UserName and UDID sealed once more
 * inside), answers the messages of that user (for no user: those for every device) that the user
 * (for no user: the device) hasn't pulled yet.</li>
 * <li>Cmd=read, the app's report on a message: Type 4 (shown) marks it read, Type 6 records its
 * dismissal.</li>
 * <li>Cmd=sign keeps the push token a device (UDID) signs.</li>
 * <li>message/remindSetting keeps the reminder switches (type and status, 0 on) a user, or a device
 * without one, sends.</li>
 * </ul>
 * The sealed values are opened with DefaultCrypt, whose key the server shares with the app.
 */
public final class MessageServer {

    static final String PATH = "/message";
    static final String REMIND_SETTING = "/message/remindSetting";
    static final String ADMIN = "/_backend/message";

    private final List<JSONObject> messages = new ArrayList<>();
    /** message id -> who pulled it: "user:" and the user name, or "device:" and the udid */
    private final Map<String, Set<String>> pulled = new HashMap<>();
    private final Set<String> read = new HashSet<>();
    private final Set<String> dismissed = new HashSet<>();
    /** udid -> the push token it signed */
    private final Map<String, String> tokens = new HashMap<>();
    /** user (or udid) -> reminder type -> status */
    private final Map<String, Map<String, Integer>> remindSettings = new HashMap<>();

    /** Puts a message on the server, in the form the app pulls it. */
    public synchronized void put(String message) {
        try {
            add(new JSONObject(message));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Whether the app reported the message shown (Type 4). */
    public synchronized boolean isRead(String messageId) {
        return read.contains(messageId);
    }

    /** Whether the app reported the message's notification dismissed (Type 6). */
    public synchronized boolean isDismissed(String messageId) {
        return dismissed.contains(messageId);
    }

    /** The push token a device signed last, or null. */
    public synchronized String token(String udid) {
        return tokens.get(udid);
    }

    /** Whether a user's (or device's) reminder of a type is on; null while none was set. */
    public synchronized Boolean remindOpen(String userOrUdid, String type) {
        Map<String, Integer> switches = remindSettings.get(userOrUdid);
        Integer status = switches == null ? null : switches.get(type);
        return status == null ? null : status == 0;
    }

    synchronized void reset() {
        messages.clear();
        pulled.clear();
        read.clear();
        dismissed.clear();
        tokens.clear();
        remindSettings.clear();
    }

    /** The answer for a request of the message paths, or null when the path isn't one of them. */
    synchronized AccountServer.Reply handle(String method, String path, String query, byte[] body) {
        try {
            String text = new String(body, StandardCharsets.UTF_8);
            if (ADMIN.equals(path) && "POST".equals(method)) {
                return add(new JSONObject(text));
            }
            if (REMIND_SETTING.equals(path)) {
                return remindSetting(new JSONObject(DefaultCrypt.decrypt(AccountServer.form(text).get("data"))));
            }
            if (!PATH.equals(path)) {
                return null;
            }
            Map<String, String> params = AccountServer.form(query == null ? "" : query);
            switch (String.valueOf(params.get("Cmd"))) {
                case "list":
                    return list(new JSONObject(DefaultCrypt.decrypt(params.get("Data"))));
                case "read":
                    return report(params);
                case "sign":
                    return sign(params);
                default:
                    return result(1, "未知请求");
            }
        } catch (JSONException e) {
            return REMIND_SETTING.equals(path) ? remindResult("1", "参数错误") : result(1, "参数错误");
        }
    }

    private AccountServer.Reply add(JSONObject message) throws JSONException {
        if (message.optString("MessageID").isEmpty()) {
            return result(1, "缺少MessageID");
        }
        messages.add(message);
        return result(0, "");
    }

    private AccountServer.Reply list(JSONObject data) throws JSONException {
        String user = DefaultCrypt.decrypt(data.optString("UserName"));
        String who = user.isEmpty() ? "device:" + DefaultCrypt.decrypt(data.optString("UDID")) : "user:" + user;
        JSONArray answer = new JSONArray();
        for (JSONObject message : messages) {
            JSONObject receiver = message.optJSONObject("Receiver");
            String to = receiver == null ? "" : receiver.optString("UserName");
            if (to.equals(user) && pulled.computeIfAbsent(message.optString("MessageID"), k -> new HashSet<>()).add(who)) {
                answer.put(message);
            }
        }
        return new AccountServer.Reply(200, new JSONObject().put("ResCode", 0).put("ResMsg", "").put("Messages", answer).toString());
    }

    private AccountServer.Reply report(Map<String, String> params) {
        String id = String.valueOf(params.get("MessageID"));
        if (!pulled.containsKey(id)) {
            return result(1, "消息不存在");
        }
        if ("4".equals(params.get("Type"))) {
            read.add(id);
        } else if ("6".equals(params.get("Type"))) {
            dismissed.add(id);
        }
        return result(0, "");
    }

    private AccountServer.Reply sign(Map<String, String> params) {
        String token = params.get("Token");
        String udid = params.get("UDID");
        if (token == null || token.isEmpty() || udid == null || udid.isEmpty()) {
            return result(1, "参数错误");
        }
        tokens.put(udid, token);
        return result(0, "");
    }

    private AccountServer.Reply remindSetting(JSONObject data) throws JSONException {
        String user = DefaultCrypt.decrypt(data.optString("userName"));
        String owner = user.isEmpty() ? data.optString("udid") : user;
        JSONArray switches = data.getJSONArray("typeStatus");
        for (int i = 0; i < switches.length(); i++) {
            JSONObject item = switches.getJSONObject(i);
            remindSettings.computeIfAbsent(owner, k -> new HashMap<>()).put(item.getString("type"), item.getInt("status"));
        }
        return remindResult("0", "设置成功");
    }

    private static AccountServer.Reply result(int code, String message) {
        try {
            return new AccountServer.Reply(200, new JSONObject().put("ResCode", code).put("ResMsg", message).toString());
        } catch (JSONException e) {
            return new AccountServer.Reply(500, "{}");
        }
    }

    private static AccountServer.Reply remindResult(String code, String message) {
        try {
            return new AccountServer.Reply(200, new JSONObject().put("resCode", code).put("resMsg", message).toString());
        } catch (JSONException e) {
            return new AccountServer.Reply(500, "{}");
        }
    }
}
