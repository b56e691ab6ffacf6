package localbackend;

import com.fenritra.encrypt.DefaultCrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the account and SMS-code servers of the sign-in (the OAuth2 token endpoints, the SMS
 * codes, the user profile, the account settings, the captcha image and the third-party sign-up under the paths of unnamed.ApiUrls), which can't
 * be had. {@link LocalBackend} hands it the requests of those paths.
 *
 * <ul>
 * <li>An SMS code asked for a phone is kept as the phone's message ({@link #smsCode}); the phone and
 * that code give an authorization code, and the code grant a session (access and refresh token).
 * A phone that has no account yet gets one (the quick registration).</li>
 * <li>A password login is checked against the password the account set (it arrives in the form
 * DefaultCrypt gives it, and is compared in that form); a wrong or unset password is refused.</li>
 * <li>The profile answers the session's account; the nickname, phone, email and password it is sent
 * are kept. A session that is unknown or expired ({@link #expireSessions}) is answered 401 with
 * code 0xFF00, the expired-token code the app refreshes on; the refresh token gives a new session.</li>
 * <li>With a session, another app is granted an authorization code for its redirect_uri and
 * client_key (the auth_code endpoint).</li>
 * <li>A third-party account (its source and uuid) is bound to an account by the third-party sign-up
 * or, with a session, by the bind of the personal centre, and unbound there; the profile lists the
 * account's bindings. The binding lookup answers a bound one with the account's user name and a
 * credential for one password login, an unbound one with 204. The email config tells the app that a
 * third-party sign-up needs the captcha, as this server asks for it.</li>
 * <li>An uploaded avatar is kept with its account and served under the avatar_url it is answered with.</li>
 * </ul>
 */
public final class AccountServer {

    /** One account as the server keeps it. */
    public static final class Account {
        final String uid;
        final String userNumber;
        final String registerTime;
        final String registerType;
        String phone = "";
        String email = "";
        String nickname = "";
        String password = "";
        String avatarUrl = "";
        byte[] avatar;

        Account(String uid, String userNumber, String registerType) {
            this.uid = uid;
            this.userNumber = userNumber;
            this.registerType = registerType;
            this.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        }

        public String uid() {
            return uid;
        }

        public String phone() {
            return phone;
        }

        public String email() {
            return email;
        }

        public String nickname() {
            return nickname;
        }

        /** The password as the account set it (empty while none is set). */
        public String password() {
            return password;
        }
    }

    /** A third-party account bound to an account. */
    private static final class Binding {
        final String from;
        final String uuid;
        final String nickname;
        final String bindTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        final Account account;

        Binding(String from, String uuid, String nickname, Account account) {
            this.from = from;
            this.uuid = uuid;
            this.nickname = nickname;
            this.account = account;
        }
    }

    /** An answer: HTTP status and JSON body (or, for a captcha, the image's bytes). */
    static final class Reply {
        final int status;
        final byte[] body;

        Reply(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final int EXPIRED_TOKEN = 0xFF00;
    private static final long EXPIRES_IN = 7200;

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    /** phone -> the last code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** SMS session id -> phone */
    private final Map<String, String> smsSessions = new HashMap<>();
    /** authorization code -> account */
    private final Map<String, Account> authCodes = new HashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final List<Binding> bindings = new ArrayList<>();
    /** the credential the binding lookup gave (as the app sends it, encrypted) -> account, until a login uses it */
    private final Map<String, Account> thirdCredentials = new HashMap<>();
    private int nextNumber = 10000001;
    /** the code the last captcha image showed, until it is used */
    private String captcha;

    /** The last SMS code sent to a phone (what the phone received), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code the last captcha image showed (what the user reads off it), or null. */
    public synchronized String captchaCode() {
        return captcha;
    }

    /** The account of a uid, phone or email, or null. */
    public synchronized Account account(String login) {
        for (Account a : accounts) {
            if (!login.isEmpty() && (login.equals(a.uid) || login.equals(a.phone) || login.equals(a.email))) {
                return a;
            }
        }
        return null;
    }

    /** An account registered earlier with this phone and password (as a user who set one). */
    public synchronized Account register(String phone, String password) {
        Account account = account(phone);
        if (account == null) {
            account = newAccount("phone");
            account.phone = phone;
        }
        account.password = password;
        return account;
    }

    /** Every session issued so far expires: its access token is answered 401 (its refresh token still works). */
    public synchronized void expireSessions() {
        accessTokens.clear();
    }

    synchronized void reset() {
        accounts.clear();
        smsCodes.clear();
        smsSessions.clear();
        authCodes.clear();
        accessTokens.clear();
        refreshTokens.clear();
        bindings.clear();
        thirdCredentials.clear();
        captcha = null;
    }

    /** The answer for a request of the account paths, or null when the path isn't one of them. */
    synchronized Reply handle(String method, String path, String query, String authorization, byte[] body) {
        try {
            String text = new String(body, StandardCharsets.UTF_8);
            String[] part = path.split("/");
            // /v1/phones/{phone}/code and /v1/phones/{phone}/credential
            if (part.length == 5 && "v1".equals(part[1]) && "phones".equals(part[2]) && "POST".equals(method)) {
                if ("code".equals(part[4])) {
                    return sendCode(part[3]);
                }
                if ("credential".equals(part[4])) {
                    return smsCredential(part[3], form(text));
                }
            }
            switch (path) {
                case "/v2/oauth2/authorize":
                    return authorize(form(text));
                case "/v2/oauth2/refresh_token":
                    return refresh(form(text));
                case "/v1/email/image_code":
                    return captchaImage();
                case "/v1/third_accounts/credentials":
                    return "POST".equals(method) ? registerThirdParty(new JSONObject(text))
                            : "GET".equals(method) ? thirdPartyCredential(form(query == null ? "" : query)) : null;
                case "/v1/email/config":
                    return new Reply(200, new JSONObject().put("need_third_verify_code", true).toString());
                default:
                    break;
            }
            if (path.startsWith("/v1/avatars/") && "GET".equals(method)) {
                Account owner = account(path.substring("/v1/avatars/".length()).split("-")[0]);
                return owner == null || owner.avatar == null ? new Reply(404, new byte[0]) : new Reply(200, owner.avatar);
            }
            if (!path.startsWith("/v2/oauth2/auth_code") && !path.startsWith("/v1/profile")
                    && !path.startsWith("/v1/settings/") && !path.matches("/v[12]/third_relations/?")) {
                return null;
            }
            Account account = sessionAccount(authorization);
            if (account == null) {
                return error(401, EXPIRED_TOKEN, "登录信息已过期，请重新登录");
            }
            Map<String, String> params = form(query == null ? "" : query);
            switch (method + " " + path) {
                case "POST /v2/oauth2/auth_code":
                    return grantAuthCode(account, form(text));
                case "GET /v1/profile":
                    return new Reply(200, profile(account).toString());
                case "POST /v1/profile/nickname":
                    account.nickname = new JSONObject(text).optString("nickname");
                    return new Reply(200, new JSONObject().put("success", true).put("message", "修改成功").toString());
                case "POST /v1/settings/email":
                case "PUT /v1/settings/email":
                    return setEmail(account, params.get("email"));
                case "DELETE /v1/settings/email":
                    account.email = "";
                    return new Reply(200, "{}");
                case "GET /v1/settings/phones/tokens":
                    return account.phone.isEmpty() ? error(400, 4, "未绑定手机号") : sendCode(account.phone);
                case "POST /v1/settings/phones":
                    return bindPhone(account, new JSONObject(text));
                case "DELETE /v1/settings/phones":
                    return unbindPhone(account, new JSONObject(text));
                case "PUT /v1/settings/security/password":
                    account.password = new JSONObject(text).optString("new_pwd");
                    return new Reply(200, "{}");
                case "POST /v1/profile/avatar":
                    return uploadAvatar(account, body);
                case "POST /v2/third_relations/":
                    return bindThirdParty(account, new JSONObject(text));
                case "DELETE /v1/third_relations/":
                    return unbindThirdParty(account, params.get("from"));
                default:
                    break;
            }
            // /v1/settings/phones/{phone}/tokens: a code for a phone to bind; /v1/settings/phones/tokens/{code}:
            // the code sent to the account's phone, checked
            if ("GET".equals(method) && part.length == 6 && "phones".equals(part[3])) {
                if ("tokens".equals(part[5])) {
                    Account owner = account(part[4]);
                    if (owner != null && owner != account) {
                        return error(400, 4887, "该手机号已被其他账号绑定");
                    }
                    return sendCode(part[4]);
                }
                if ("tokens".equals(part[4])) {
                    return takeCode(account.phone, part[5]) ? new Reply(200, "{}") : error(400, 6, "验证码错误");
                }
            }
            return null;
        } catch (JSONException e) {
            return error(400, 0, "参数错误");
        }
    }

    private Reply sendCode(String phone) throws JSONException {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        String sessionId = UUID.randomUUID().toString();
        smsSessions.put(sessionId, phone);
        return new Reply(200, new JSONObject().put("session_id", sessionId).toString());
    }

    /** A new captcha: 4 digits drawn on a PNG. */
    private Reply captchaImage() {
        captcha = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawString(captcha, 20, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            return error(500, 0, "验证码生成失败");
        }
        return new Reply(200, png.toByteArray());
    }

    /** A third-party user's new account, once the captcha is right: its generated user name and password. */
    private Reply registerThirdParty(JSONObject json) throws JSONException {
        String verify = json.optString("verify");
        if (verify.isEmpty() || !verify.equals(captcha)) {
            return error(400, 6, "验证码错误");
        }
        if (json.optString("from").isEmpty() || json.optString("uuid").isEmpty()) {
            return error(400, 0, "参数错误");
        }
        captcha = null;
        if (binding(json.getString("from"), json.getString("uuid")) != null) {
            return error(400, 0, "该第三方账号已注册");
        }
        Account account = newAccount(json.getString("from"));
        account.nickname = json.optString("nick_name");
        account.password = UUID.randomUUID().toString().substring(0, 12);
        bindings.add(new Binding(json.getString("from"), json.getString("uuid"), account.nickname, account));
        return new Reply(200, new JSONArray().put(new JSONObject()
                .put("username", account.uid).put("password", account.password)).toString());
    }

    /** The binding lookup: a bound third-party account's user name and a one-time credential, or 204. */
    private Reply thirdPartyCredential(Map<String, String> query) throws JSONException {
        Binding binding = binding(String.valueOf(query.get("from")), String.valueOf(query.get("uuid")));
        if (binding == null) {
            return new Reply(204, new byte[0]);
        }
        String credential = UUID.randomUUID().toString().substring(0, 12);
        thirdCredentials.put(DefaultCrypt.encrypt(credential), binding.account);
        return new Reply(200, new JSONArray().put(new JSONObject()
                .put("username", binding.account.uid).put("password", credential)).toString());
    }

    private Reply bindThirdParty(Account account, JSONObject json) throws JSONException {
        String from = json.optString("from");
        String uuid = json.optString("uuid");
        if (from.isEmpty() || uuid.isEmpty()) {
            return error(400, 0, "参数错误");
        }
        Binding bound = binding(from, uuid);
        if (bound != null && bound.account != account) {
            return error(400, 0, "该第三方账号已被其他账号绑定");
        }
        for (Binding b : bindings) {
            if (b.account == account && b.from.equals(from)) {
                return error(400, 0, "已绑定该类型的第三方账号");
            }
        }
        bindings.add(new Binding(from, uuid, json.optString("nick_name"), account));
        return new Reply(200, "{}");
    }

    private Reply unbindThirdParty(Account account, String from) {
        for (Binding b : bindings) {
            if (b.account == account && b.from.equals(from)) {
                bindings.remove(b);
                return new Reply(200, "{}");
            }
        }
        return error(400, 0, "未绑定该第三方账号");
    }

    /** The image of the multipart part "file" (the part between the body's first delimiter and the next). */
    private Reply uploadAvatar(Account account, byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = text.substring(0, Math.max(text.indexOf("\r\n"), 0));
        int start = text.indexOf("\r\n\r\n");
        int end = delimiter.isEmpty() ? -1 : text.indexOf("\r\n" + delimiter, start);
        if (start < 0 || end < 0 || !text.substring(0, start).contains("name=\"file\"")) {
            return error(400, 0, "没有头像图片");
        }
        account.avatar = Arrays.copyOfRange(body, start + 4, end);
        account.avatarUrl = System.getProperty(LocalBackend.PROPERTY) + "/v1/avatars/" + account.uid + "-" + System.nanoTime();
        return new Reply(200, new JSONObject().put("success", true).put("message", "修改成功")
                .put("avatar_url", account.avatarUrl).toString());
    }

    private Binding binding(String from, String uuid) {
        for (Binding b : bindings) {
            if (b.from.equals(from) && b.uuid.equals(uuid)) {
                return b;
            }
        }
        return null;
    }

    private Reply smsCredential(String phone, Map<String, String> form) throws JSONException {
        if (!phone.equals(smsSessions.get(form.get("session_id"))) || !takeCode(phone, form.get("verify_code"))) {
            return error(400, 6, "验证码错误");
        }
        smsSessions.remove(form.get("session_id"));
        Account account = account(phone);
        if (account == null) {
            account = newAccount("phone");
            account.phone = phone;
        }
        return new Reply(200, new JSONObject().put("code", newAuthCode(account)).toString());
    }

    private Reply authorize(Map<String, String> form) throws JSONException {
        String grant = String.valueOf(form.get("grant_type"));
        if ("password".equals(grant)) {
            Account account = account(String.valueOf(form.get("username")));
            String sent = form.get("password");
            if (account != null && sent != null && thirdCredentials.get(sent) == account) {
                thirdCredentials.remove(sent);
                return session(account);
            }
            if (account == null || account.password.isEmpty() || sent == null || sent.isEmpty()
                    || !sent.equals(DefaultCrypt.encrypt(account.password))) {
                return error(400, 4, "用户名或密码错误");
            }
            return session(account);
        }
        if ("code".equals(grant) || "authorization_code".equals(grant)) {
            Account account = authCodes.remove(String.valueOf(form.get("code")));
            return account == null ? error(400, 5, "授权码无效") : session(account);
        }
        return error(400, 0, "不支持的授权方式");
    }

    private Reply refresh(Map<String, String> form) throws JSONException {
        Account account = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
        if (account == null) {
            return error(401, 0, "登录信息已过期，请重新登录");
        }
        accessTokens.values().remove(account);
        return session(account);
    }

    private Reply grantAuthCode(Account account, Map<String, String> form) throws JSONException {
        String redirectUri = form.get("redirect_uri");
        if (redirectUri == null || redirectUri.isEmpty() || form.get("client_key") == null || form.get("client_key").isEmpty()) {
            return error(400, 0, "参数错误");
        }
        return new Reply(200, new JSONObject().put("code", newAuthCode(account)).put("redirect_uri", redirectUri).toString());
    }

    private Reply setEmail(Account account, String email) throws JSONException {
        if (email == null || !email.contains("@")) {
            return error(400, 0, "邮箱格式错误");
        }
        Account owner = account(email);
        if (owner != null && owner != account) {
            return error(400, 0, "该邮箱已被其他账号绑定");
        }
        account.email = email;
        return new Reply(200, new JSONObject().put("email", email).toString());
    }

    private Reply bindPhone(Account account, JSONObject json) throws JSONException {
        String phone = json.optString("phone_num");
        Account owner = account(phone);
        if (owner != null && owner != account) {
            return error(400, 4887, "该手机号已被其他账号绑定");
        }
        if (!takeCode(phone, json.optString("phone_token"))) {
            return error(400, 6, "验证码错误");
        }
        account.phone = phone;
        return new Reply(200, "{}");
    }

    private Reply unbindPhone(Account account, JSONObject json) throws JSONException {
        if (account.phone.isEmpty() || !account.phone.equals(json.optString("phone_num"))
                || !takeCode(account.phone, json.optString("phone_token"))) {
            return error(400, 4, "验证码错误");
        }
        account.phone = "";
        return new Reply(200, "{}");
    }

    /** True when the code is the one last sent to the phone; it is used up then. */
    private boolean takeCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Account newAccount(String registerType) {
        int number = nextNumber++;
        Account account = new Account("u" + number, String.valueOf(number), registerType);
        accounts.add(account);
        return account;
    }

    private String newAuthCode(Account account) {
        String code = "ac-" + UUID.randomUUID();
        authCodes.put(code, account);
        return code;
    }

    private Reply session(Account account) throws JSONException {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        return new Reply(200, new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("token_type", "Bearer").put("scope", "user").put("expires_in", EXPIRES_IN).toString());
    }

    private Account sessionAccount(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(authorization.substring("Bearer ".length()));
    }

    private JSONObject profile(Account account) throws JSONException {
        JSONArray thirdAccounts = new JSONArray();
        for (Binding b : bindings) {
            if (b.account == account) {
                // the app names Weibo "sinaWeiBo" in this list (ThirdPartyAccountStorage)
                thirdAccounts.put(new JSONObject().put("account_from", "sina".equals(b.from) ? "sinaWeiBo" : b.from)
                        .put("nickname", b.nickname).put("bind_time", b.bindTime));
            }
        }
        return new JSONObject()
                .put("uid", account.uid)
                .put("user_number", account.userNumber)
                .put("mobile", account.phone)
                .put("email", account.email)
                .put("nickname", account.nickname)
                .put("avatar_url", account.avatarUrl)
                .put("register_time", account.registerTime)
                .put("register_type", account.registerType)
                .put("register_from", "android")
                .put("system_pwd", account.password.isEmpty() ? 1 : 0)
                .put("third_account_list", thirdAccounts);
    }

    private static Reply error(int status, int code, String message) {
        try {
            return new Reply(status, new JSONObject().put("code", code).put("message", message).toString());
        } catch (JSONException e) {
            return new Reply(status, "{}");
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
