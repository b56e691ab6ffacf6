/*
 * Keeps the signed-in user's OAuth data, profile fields and list of bound third-party accounts in
 * UserSession. The bound list is stored as a JSON array string of objects keyed by account_from.
 * saveUserInfo replaces that list with the server's copy, while addThirdPartyAccount and
 * removeThirdPartyAccount read it, edit it and write it back. Every method is static synchronized
 * on the class, so these read-modify-write sequences do not interleave with one another.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.annotation.NonNull;

import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方授权信息管理
 */
public class ThirdPartyAccountStorage {

    /**
     * Tag passed to TLogger for every log line this class writes.
     */
    public static final String TAG = "eb3";

    /**
     * 保存绑定的第三方账户
     */
    public static synchronized void addThirdPartyAccount(ThirdPartyLoginHandler.AuthData thirdPartyAccountInfo) {
        if (thirdPartyAccountInfo == null) {
            return;
        }

        try {
            JSONObject accountItem;
            // The name sina is stored as sinaWeiBo; removeThirdPartyAccount applies the same
            // mapping, so both methods compare against the same stored value.
            String from = thirdPartyAccountInfo.getThirdPartyName();
            if ("sina".equals(from)) {
                from = "sinaWeiBo";
            }

            accountItem = new JSONObject();
            accountItem.put("account_from", from);
            accountItem.put("nickname", thirdPartyAccountInfo.getNickName());
            accountItem.put("bind_time", DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

            JSONArray newAccounts;
            String accountsJson = UserSession.getCurrentUserBindThirdList();
            // An empty stored list starts a fresh array; otherwise the parsed array is appended to
            // in place.
            if (StringUtils.isNotEmpty(accountsJson)) {
                JSONArray accounts = new JSONArray(accountsJson);
                for (int i=0;i<accounts.length();i++) {
                    JSONObject ol = accounts.optJSONObject(i);
                    String accountFrom = ol.optString("account_from");
                    // An existing entry with the same account_from ends the method with nothing
                    // written, so each provider appears at most once when added through this
                    // method.
                    if (StringUtils.isEqual(accountFrom, from)) {
                        //絕对不能有重复绑定的
                        return;
                    }
                }
                newAccounts = accounts;
                newAccounts.put(accountItem);
            } else {
                newAccounts = new JSONArray();
                newAccounts.put(accountItem);
            }

            // Any JSON or formatting exception before this write is logged and leaves the stored
            // list unchanged.
            UserSession.setCurrentUserBindThirdList(newAccounts.toString());
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "usercenter", TAG, e);
        }
    }

    /**
     * 保存授权信息和用户信息
     */
    public static synchronized LoginResult saveAuthAndUser(@NonNull ApiResult2 oauthResult,
                                                         @NonNull ApiResult2 userInfoResult,
                                                         @NonNull String pwd) {
        // OAuth is saved first and its failures are only logged, so the user info is still saved
        // and returned even if the OAuth data could not be parsed.
        saveOAuth(oauthResult);
        return saveUserInfo(userInfoResult, pwd);
    }

    /**
     * 保存授权信息
     */
    public static synchronized void saveOAuth(@NonNull ApiResult2 oauthResult) {
        try {
            Gson gson = new Gson();
            SsjOAuth oAuth = gson.fromJson(oauthResult.getData(), SsjOAuth.class);

            oAuth.setRequestTokenTime(System.currentTimeMillis());
            oAuth.setExpiresIn(oAuth.getExpiresIn());
            // The expiry instant is the lifetime added to the request time: for example, expiresIn
            // 7200 with request time 1000 gives 8200.
            oAuth.setExpiresInDateTime(oAuth.getExpiresIn() + oAuth.getRequestTokenTime());
            //保存授权信息
            UserSession.setSsjOAuthJsonData(gson.toJson(oAuth, SsjOAuth.class));
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "usercenter", TAG, e);
        }
    }

    /**
     * 保存用户信息
     */
    public static synchronized LoginResult saveUserInfo(@NonNull ApiResult2 serverResultInfo, @NonNull String pwd) {
        TLogger.logDebug(TAG, "savedInfoLocal");
        LoginResult uInfo = new LoginResult();
        String content = serverResultInfo.getData();
        uInfo.setUid(JsonHelper.getJsonString(content, "uid"));
        uInfo.setEmail(JsonHelper.getJsonString(content, "email"));
        uInfo.setUserNumber(JsonHelper.getJsonString(content, "user_number"));
        uInfo.setMobile(JsonHelper.getJsonString(content, "mobile"));
        // The user name is set to the uid, not to a separate server field.
        uInfo.setUserName(uInfo.getUid());
        uInfo.setRegisterTime(JsonHelper.getJsonString(content, "register_time"));
        uInfo.setAvatarUrl(JsonHelper.getJsonString(content, "avatar_url"));
        uInfo.setIsBind(JsonHelper.getJsonInt(content, "isBind"));
        uInfo.setNickname(JsonHelper.getJsonString(content, "nickname"));
        uInfo.setSystemPwd(JsonHelper.getJsonInt(content, "system_pwd"));

        //保存用户信息
        UserSession.setCurrentUserName(uInfo.getUid());
        UserSession.setCurrentUserEmail(uInfo.getEmail());
        UserSession.setCurrentUserId(uInfo.getUserNumber());

        UserSession.setSystemPwd(uInfo.getSystemPwd());
        UserSession.setCurrentUserIsBind(uInfo.getIsBind());
        // Overwrites the locally kept bound-account list with the server's, dropping any entries
        // the server's list lacks.
        UserSession.setCurrentUserBindThirdList(JsonHelper.getJsonString(content, "third_account_list"));

        UserSession.setCurrentUserPhoneNo(uInfo.getMobile());
        UserSession.setCurrentUserNickName(uInfo.getNickname());
        UserSession.setCurrentUserAvatarUrl(uInfo.getAvatarUrl());
        UserSession.setCurrentUserHasContact(JsonHelper.getJsonBoolean(content, "has_contact"));
        UserSession.setCurrentUserRegisterFrom(JsonHelper.getJsonString(content, "register_from"));
        UserSession.setCurrentUserRegisterType(JsonHelper.getJsonString(content, "register_type"));
        UserSession.setCurrentUserRegisterTime(JsonHelper.getJsonString(content, "register_time"));
        UserSession.setCurrentUserIsSsjVip(JsonHelper.getJsonBoolean(content, "is_vip"));

        return uInfo;
    }

    /**
     * 保存有效的账号授权信息
     */
    public static synchronized void saveValidOAuth(@NonNull SsjOAuth oAuth) {
        // Invalid OAuth data is ignored, and the previously stored OAuth stays untouched.
        if (!SsjAccountHelper.isAuthValid(oAuth)) {
            return;
        }

        Gson gson = new Gson();
        //保存授权信息
        UserSession.setSsjOAuthJsonData(gson.toJson(oAuth));
    }

    public static synchronized void removeThirdPartyAccount(String thirdPartyName) {
        if(StringUtils.isEmpty(thirdPartyName)) {
            return;
        }

        if ("sina".equals(thirdPartyName)) {
            thirdPartyName = "sinaWeiBo";
        }

        try {
            JSONArray newBindList = null;
            String oldBindListJson = UserSession.getCurrentUserBindThirdList();
            // A stored value that does not parse as a JSON array is caught below and logged, and
            // storage is left as it is.
            JSONArray oldBindList = new JSONArray(oldBindListJson);
            newBindList = new JSONArray();

            JSONObject elemAccount;
            String elemThirdPartyName;
            // An empty list needs no write.
            if (oldBindList.length() <= 0) {
                return;
            }

            for (int i = 0; i < oldBindList.length(); i++) {
                elemAccount = oldBindList.optJSONObject(i);
                elemThirdPartyName = elemAccount.optString("account_from");
                // Copies every entry except those matching the name, so all entries for that
                // provider are removed together.
                if (!StringUtils.isEqual(elemThirdPartyName, thirdPartyName)) {
                    newBindList.put(elemAccount);
                }
            }

            UserSession.setCurrentUserBindThirdList(newBindList.toString());
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "usercenter", TAG, e);
        }
    }
}
