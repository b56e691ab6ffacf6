package localbackend;

import com.cymevik.repayment.base.convergebill.LoginSign;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the converge-bill server's import API (UrlConfig.convergeBillUrl + "/import/"),
 * which logs in to an e-bank or a mailbox for the app and fetches its bills; it can't be had.
 * Started with {@link LocalBackend} on the same port.
 *
 * <p>It keeps the import tasks it is sent (one per login of a session) and answers their progress
 * from them: each progress request moves every task one step on, through "正在登录", "登录成功",
 * "正在获取银行卡信息", "正在分析账单流水" to "导入成功" with the bills and cards of the account it
 * imports from. The accounts it can reach are put in with {@link #account}: a login of no such
 * account, or with another password, is refused (code 1301); an account that asks for an SMS code
 * holds its task (code 1005) until the login comes again with that code. The logon fields come
 * sealed with the sign key the app shares with the server, which opens them for the password; the
 * login is known by its plain login name and bank code. An import that ends brings the account's cards
 * to the signed-in user of its login (the request header's token): each a credit card of the bank, kept by
 * the bill-account replacement ({@link BillAccountServer#addCard}), so the app lists them. It also sends
 * the SMS code a login waits for (captcha/phone), or draws its picture code (captcha/img, for an
 * account put in with {@link #pictureCodeAccount}, code 1002).</p>
 */
public final class ConvergeBillBackend implements HttpHandler {

    public static final String PATH = "/converge-bill-account-api/api/import/";
    public static final ConvergeBillBackend INSTANCE = new ConvergeBillBackend();

    private static final String[] STEPS = {"正在登录", "登录成功", "正在获取银行卡信息", "正在分析账单流水", "导入成功"};

    private static final class Account {
        final String password;
        final int bills;
        final int cards;
        final String verifyCode;
        final boolean picture;

        Account(String password, int bills, int cards, String verifyCode, boolean picture) {
            this.password = password;
            this.bills = bills;
            this.cards = cards;
            this.verifyCode = verifyCode;
            this.picture = picture;
        }
    }

    /** One login of a session as the server works on it. */
    public static final class Task {
        public final String loginName;
        public final String bankCode;
        public String logon;
        public String verifyCode = "";
        String uid;
        int step = -1;
        String code = "0";
        String msg = "";
        boolean ended;

        Task(String loginName, String bankCode) {
            this.loginName = loginName;
            this.bankCode = bankCode;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Map<String, Task>> sessions = new HashMap<>();
    private final Gson gson = new Gson();

    private ConvergeBillBackend() {
    }

    /**
     * An account the server can import from: a bank's ("" for a mailbox) login with its password,
     * bills and cards, and the SMS code it asks for at login (null: it asks none).
     */
    public synchronized void account(String bankCode, String loginName, String password, int bills, int cards, String verifyCode) {
        accounts.put(bankCode + loginName, new Account(password, bills, cards, verifyCode, false));
    }

    /** An account that asks for a picture code (code 1002, the picture from captcha/img) at login. */
    public synchronized void pictureCodeAccount(String bankCode, String loginName, String password, int bills, int cards, String pictureCode) {
        accounts.put(bankCode + loginName, new Account(password, bills, cards, pictureCode, true));
    }

    /** The tasks of a session, in the order their logins came; empty for an unknown session. */
    public synchronized List<Task> tasks(String sessionId) {
        Map<String, Task> tasks = sessions.get(sessionId);
        return tasks == null ? new ArrayList<Task>() : new ArrayList<>(tasks.values());
    }

    /** The ids of the sessions it keeps. */
    public synchronized List<String> sessions() {
        return new ArrayList<>(sessions.keySet());
    }

    public synchronized void reset() {
        accounts.clear();
        sessions.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        JsonObject body = new JsonObject();
        String token = "";
        JsonElement request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if (request.isJsonObject() && request.getAsJsonObject().has("body")) {
            body = request.getAsJsonObject().getAsJsonObject("body");
        }
        if (request.isJsonObject() && request.getAsJsonObject().has("header")) {
            token = text(request.getAsJsonObject().getAsJsonObject("header"), "token");
        }
        JsonObject answer;
        synchronized (this) {
            switch (call) {
                case "login":
                    answer = login(body, LocalBackend.start().billAccounts().sessionUid(token));
                    break;
                case "progress":
                    answer = progress(body);
                    break;
                case "captcha/phone":
                    answer = captchaPhone(body);
                    break;
                case "captcha/img":
                    answer = captchaImg(body);
                    break;
                case "cancel":
                    answer = ok(gson.toJsonTree(sessions.remove(text(body, "session_id")) != null));
                    break;
                default:
                    answer = fail("未知请求 " + call);
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Takes the logins of a session (opening it when none is named); a login sent again is updated. */
    private JsonObject login(JsonObject body, String uid) {
        String sessionId = text(body, "session_id");
        if (sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString();
        }
        Map<String, Task> tasks = sessions.computeIfAbsent(sessionId, k -> new LinkedHashMap<>());
        JsonArray logins = body.has("logins") ? body.getAsJsonArray("logins") : new JsonArray();
        if (logins.size() == 0) {
            return fail("没有要导入的账号");
        }
        for (JsonElement element : logins) {
            JsonObject login = element.getAsJsonObject();
            String loginName = text(login, "login_name");
            String bankCode = text(login, "bank_code");
            Task task = tasks.computeIfAbsent(bankCode + loginName, k -> new Task(loginName, bankCode));
            task.logon = text(login, "logon");
            task.verifyCode = text(login, "verify_code");
            task.uid = uid;
        }
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        return ok(data);
    }

    private JsonObject progress(JsonObject body) {
        Map<String, Task> tasks = sessions.get(text(body, "session_id"));
        if (tasks == null) {
            return fail("导入会话不存在");
        }
        JsonArray list = new JsonArray();
        for (Task task : tasks.values()) {
            Account account = accounts.get(task.bankCode + task.loginName);
            advance(task, account);
            JsonObject item = new JsonObject();
            item.addProperty("login_name", task.loginName);
            item.addProperty("bank_code", task.bankCode);
            item.addProperty("code", task.code);
            item.addProperty("msg", task.msg);
            item.addProperty("step", task.step < 0 ? "" : STEPS[task.step]);
            boolean done = task.step == STEPS.length - 1;
            item.addProperty("bill_count", done ? account.bills : 0);
            item.addProperty("card_count", done ? account.cards : 0);
            list.add(item);
        }
        return ok(list);
    }

    /** Sends the SMS code of a session's login (to the phone the user picked): a Result, not an ApiResponse. */
    private JsonObject captchaPhone(JsonObject body) {
        JsonObject answer = new JsonObject();
        if (sessions.containsKey(text(body, "session_id"))) {
            answer.addProperty("code", "0");
            answer.addProperty("msg", "验证码已发送");
            answer.addProperty("verify_type", "1");
        } else {
            answer.addProperty("code", "-1");
            answer.addProperty("msg", "导入会话不存在");
        }
        return answer;
    }

    /** The picture code of the session's login that waits for one, drawn as a PNG in Base64. */
    private JsonObject captchaImg(JsonObject body) {
        JsonObject answer = new JsonObject();
        Map<String, Task> tasks = sessions.get(text(body, "session_id"));
        String code = null;
        if (tasks != null) {
            for (Task task : tasks.values()) {
                Account account = accounts.get(task.bankCode + task.loginName);
                if ("1002".equals(task.code) && account != null) {
                    code = account.verifyCode;
                    break;
                }
            }
        }
        if (code == null) {
            answer.addProperty("code", "-1");
            answer.addProperty("msg", "没有等待图片验证码的登录");
            return answer;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(code, 10, 26);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        answer.addProperty("code", "0");
        answer.addProperty("msg", "");
        answer.addProperty("img", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer;
    }

    /** One step on: the login is decided after "正在登录", then the fetch goes step by step. */
    private static void advance(Task task, Account account) {
        if (task.ended) {
            return;
        }
        if (task.step < 0) {
            task.step = 0;
        } else if (task.step == 0) {
            if (account == null || !account.password.equals(password(task.logon))) {
                task.code = "1301";
                task.msg = "登录失败，账号或密码错误";
                task.ended = true;
            } else if (account.verifyCode != null && !account.verifyCode.equals(task.verifyCode)) {
                task.code = account.picture ? "1002" : "1005";
                task.msg = task.verifyCode.isEmpty()
                        ? (account.picture ? "请输入图片验证码" : "请输入短信验证码，验证码已发送至您的手机")
                        : (account.picture ? "图片验证码错误，请重新输入" : "短信验证码错误，请重新输入");
            } else {
                task.code = "0";
                task.msg = "";
                task.step = 1;
            }
        } else if (task.step < STEPS.length - 1) {
            task.step++;
            task.ended = task.step == STEPS.length - 1;
            if (task.ended && task.uid != null) {
                for (int i = 0; i < account.cards; i++) {
                    LocalBackend.start().billAccounts().addCard(task.uid, importedCard(task, i));
                }
            }
        }
    }

    /** The i-th credit card of an imported account, in the fields card/save takes. */
    private static JsonObject importedCard(Task task, int i) {
        JsonObject card = new JsonObject();
        card.addProperty("houseHolder", task.loginName);
        card.addProperty("bankName", task.bankCode.isEmpty() ? task.loginName : task.bankCode);
        card.addProperty("cardNo", String.format("%04d", i + 1));
        card.addProperty("billDay", 1 + i * 9 % 28);
        card.addProperty("paymentType", 2);
        card.addProperty("paymentDueDay", 20);
        JsonObject save = new JsonObject();
        save.addProperty("cardType", 1);
        save.add("creditCardReqVo", card);
        return save;
    }

    /** The password of a sealed logon ("" when it can't be opened). */
    private static String password(String logon) {
        try {
            JsonElement fields = JsonParser.parseString(LoginSign.Companion.decrypt(logon == null ? "" : logon));
            return fields.isJsonObject() ? text(fields.getAsJsonObject(), "password") : "";
        } catch (com.google.gson.JsonParseException e) {
            return "";
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", 1);
        answer.addProperty("message", message);
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
