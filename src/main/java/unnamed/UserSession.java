/*
 * Static accessors over one SharedPreferences file, opened once at class load. Typed get and set
 * pairs each use a fixed key, and every setter writes through a single shared editor and commits
 * at once. Many user and account strings pass through DefaultCrypt.encrypt on write and
 * DefaultCrypt.decrypt on read, but only when the value is not empty. A few launch and upload
 * flags are kept through PrefsUtil instead. Class initialization calls AppContext.getContext(), so
 * that context must be available before any member here is first used.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.DefaultCrypt;

import java.util.HashSet;
import java.util.Set;

public class UserSession {

    /**
     * Builds the on-disk path, under the app's data directory, of the same preferences file that
     * prefs opens by name; it is computed once at class load.
     */
    @SuppressLint("SdCardPath")
    public static final String sharedPrefsPath = "/data/data/" + AppContext.getContext().getPackageName()
            + "/" + "shared_prefs/mymoneysms_prefences.xml";

    /**
     * Mode 0 is Context.MODE_PRIVATE; this single instance backs every getter below.
     */
    public static final SharedPreferences prefs =
            AppContext.getContext().getSharedPreferences("mymoneysms_prefences", 0);

    /**
     * One editor shared by every setter: a put is written only at the next commit or apply, and
     * that write also includes any other puts still pending on this editor.
     */
    public static final SharedPreferences.Editor prefsEditor = prefs.edit();

    private static final String PREF_APP_OPEN_COUNT = "app_open_count";

    public static int getIntPref(String name, int defValue) {
        return prefs.getInt(name, defValue);
    }

    public static int getIntPrefOrZero(String name) {
        return getIntPref(name, 0);
    }

    public static long getLongPref(String name, long defValue) {
        return prefs.getLong(name, defValue);
    }

    /**
     * The default is the empty string, so this gives the same result as getStringPrefOr(name, "")
     * and getStringPrefOrEmpty(name).
     */
    public static String getStringPref(String name) {
        return prefs.getString(name, "");
    }

    public static String getStringPrefOr(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static String getStringPrefOrEmpty(String key) {
        return getStringPrefOr(key, "");
    }

    public static boolean getBooleanPref(String name, boolean defValue) {
        return prefs.getBoolean(name, defValue);
    }

    public static void setIntPref(String name, int value) {
        // commit writes synchronously before returning; its boolean result is dropped, so these
        // setters report nothing back.
        prefsEditor.putInt(name, value);
        prefsEditor.commit();
    }

    public static void setLongPref(String name, long value) {
        prefsEditor.putLong(name, value);
        prefsEditor.commit();
    }

    public static void setStringPref(String name, String value) {
        prefsEditor.putString(name, value);
        prefsEditor.commit();
    }

    public static void setBooleanPref(String name, boolean value) {
        prefsEditor.putBoolean(name, value);
        prefsEditor.commit();
    }

    /**
     * Whether the user is marked as a retention user.
     */
    public static boolean isUserRetention() {
        // Reader and setUserRetention use the same literal key; changing it in one place only
        // would make stored values unreadable.
        return getBooleanPref("key_user_rentention", false);
    }

    /**
     * Mark the user as a retention user.
     */
    public static void setUserRetention(boolean isRetention) {
        setBooleanPref("key_user_rentention", isRetention);
    }

    /**
     * save user activate data json
     */
    public static void setUserActivateDataJson(String clientUserActivate) {
        setStringPref("user_activate_data_json", clientUserActivate);
    }

    /**
     * get device uuid
     */
    public static String getDeviceUuid(){
        return getStringPref("device_uuid");
    }

    public static String getDeviceId(){
        // Reads the same "device_uuid" key as getDeviceUuid, so it returns "" until setDeviceUuid
        // has stored something.
        return getDeviceUuid();
    }

    public static void setDeviceUuid(String deviceId){
        setStringPref("device_uuid", deviceId);
    }

    /**
     * 获取系统密码标识
     *
     * @return 系统密码标识 1：系统密码
     */
    public static int getSystemPwd() {
        return getIntPrefOrZero("systemPwd");
    }

    public static void setSystemPwd(int systemPwd) {
        setIntPref("systemPwd", systemPwd);
    }

    public static boolean isSystemPwdSet() {
        // Only a stored 1 counts: a missing key reads as 0 through getIntPrefOrZero and gives
        // false, and so does any stored 2.
        return getSystemPwd() == 1;
    }

    /**
     * 登录用户的用户名
     */
    public static String getLastUserName(){
        String lastUserName = getStringPrefOr("lastUserName", "");
        // An empty or missing value is returned unchanged. Anything else goes through
        // DefaultCrypt.decrypt, matching the DefaultCrypt.encrypt applied in setLastUserName.
        return TextUtils.isEmpty(lastUserName) ? lastUserName : DefaultCrypt.decrypt(lastUserName);
    }

    public static void setLastUserName(String lastUserName) {
        // Null or empty is stored without DefaultCrypt.encrypt, so the empty check in the getter skips
        // DefaultCrypt.decrypt for it.
        setStringPref("lastUserName", TextUtils.isEmpty(lastUserName) ? lastUserName : DefaultCrypt.encrypt(lastUserName));
    }

    /**
     * 获取登录来源
     */
    public static String getLoginFrom() {
       // Returns "unknown" only when the key is missing; a value saved as "" comes back as "".
       return getStringPrefOr("loginFrom", "unknown");
    }

    /**
     * 保存登录来源
     */
    public static void setLoginFrom(String from) {
        setStringPref("loginFrom", from);
    }

    /**
     * 获取是否发送客户端注册成功
     */
    public static boolean isClientSignSuccess() {
        return getBooleanPref("isClientSignSuccess", false);
    }

    /**
     * 设置客户端注册成功状态
     */
    public static void setClientSignSuccess(boolean v) {
        setBooleanPref("isClientSignSuccess", v);
    }

    /**
     * 是否需要强制用户设置密码
     */
    public static void setNeedSetPassword(boolean need) {
        setBooleanPref("isNeedSetPassword", need);
    }

    /**
     * 保存用户是否参加用户反馈
     */
    public static void setUserFeedback(boolean isFeedbackFromUser) {
        setBooleanPref("isUserFeedback", isFeedbackFromUser);
    }

    /**
     * @return 用户是否参加用户反馈
     */
    public static boolean isUserFeedback() {
        return getBooleanPref("isUserFeedback", false);
    }

    /**
     * 保存用户反馈的状态
     */
    public static void setUserFeedbackStatus(int userFeedbackStatus) {
        setIntPref("userFeedbackStatus", userFeedbackStatus);
    }

    /**
     * get eAccount
     */
    public static String getEAccount() {
        return getStringPrefOr("eAccount", "");
    }

    /**
     * set eAccountPassword
     */
    public static void setEAccountRandomPassword(String ePassword) {
        // Same rule as the user name: only non-empty values pass through DefaultCrypt.encrypt, and the
        // getter reverses with DefaultCrypt.decrypt under the same test.
        String encryptePassword = TextUtils.isEmpty(ePassword) ? ePassword : DefaultCrypt.encrypt(ePassword);
        setStringPref("eAccountRandomPassword", encryptePassword);
    }

    /**
     * get eAccountPassword
     */
    public static String getEAccountRandomPassword() {
        String eRandomPassword = getStringPrefOr("eAccountRandomPassword", "");
        return !TextUtils.isEmpty(eRandomPassword) ? DefaultCrypt.decrypt(eRandomPassword) : eRandomPassword;
    }

    /**
     * set current mail
     */
    public static void setCurrentMail(String mail) {
        setStringPref("currentZenlanixMail", mail);
    }

    /**
     * 设置预置分类是否创建
     */
    public static void setCreatePresetCategory(boolean isCreateCate) {
        setBooleanPref("key_is_create_preset_category", isCreateCate);
    }

    /**
     * 设置是否重新获取服务端自定义分类
     */
    public static void setReFetchCustomCategory(boolean isRefetch) {
        setBooleanPref("key_re_fetch_custom_category", isRefetch);
    }

    public static void setOaid(String oaid) {
        setStringPref("key_oaid", oaid);
    }

    public static String getOaid() {
        // Returns "" when no value has been stored.
        String oaid = getStringPref("key_oaid");
        return oaid;
    }

    public static void saveStringPref(String key, String value) {
        // Takes an arbitrary key and uses the same commit path as the typed setters.
        setStringPref(key, value);
    }

    /**
     * 保存小米的token
     */
    public static void setPushTokenXiaoMi(final String token) {
        // Each push channel has its own key; every token getter below falls back to "" when its
        // token was never saved.
        setStringPref("key_xiaomi_token", token);
    }

    /**
     * 获取小米推送的token信息
     */
    public static String getXiaoMiPushToken() {
        return getStringPrefOr("key_xiaomi_token", "");
    }

    /**
     * 保存华为的token
     */
    public static void setPushTokenHuAWei(final String token) {
        setStringPref("key_huawei_token", token);
    }

    /**
     * 获取华为推送的token信息
     */
    public static String getHuAWeiPushToken() {
        return getStringPrefOr("key_huawei_token", "");
    }

    /**
     * 保存OPPO的token
     */
    public static void setPushTokenBBK(final String token) {
        setStringPref("key_oppo_token", token);
    }

    /**
     * 获取OPPO推送的token信息
     */
    public static String getBBKPushToken() {
        return getStringPrefOr("key_oppo_token", "");
    }

    /**
     * 保存vivo的token
     */
    public static void setPushTokenVivo(final String token) {
        setStringPref("key_vivo_token", token);
    }

    /**
     * 获取vivo推送的token信息
     */
    public static String getVivoPushToken() {
        return getStringPrefOr("key_vivo_token", "");
    }

    /**
     * 保存魅族的token
     */
    public static void setPushTokenMeizu(final String token) {
        setStringPref("key_meizu_token", token);
    }

    public static void setPushTokenJpush(final String token) {
        setStringPref("key_jpush_token", token);
    }

    /**
     * 获取极光推送的token信息
     */
    public static String getJpushToken() {
        return getStringPrefOr("key_jpush_token", "");
    }

    public static void setPushTokenGeTui(final String token) {
        setStringPref("key_getui_token", token);
    }

    /**
     * 获取个推推送的token信息
     */
    public static String getGeTuiPushToken() {
        return getStringPrefOr("key_getui_token", "");
    }

    /**
     * 缓存的推送tag信息
     */
    public static void setCachePushTag(final String tag) {
        // The cached tag and token keys are separate from the per-channel token keys above.
        setStringPref("key_cache_push_tag", tag);
    }

    /**
     * 获取缓存的推送tag信息
     */
    public static String getCachePushTag() {
        return getStringPrefOr("key_cache_push_tag", "");
    }

    /**
     * 缓存推送的身份标识
     */
    public static void setCachePushToken(final String token) {
        setStringPref("key_cache_push_token", token);
    }

    /**
     * 获取缓存的推送身份标识
     */
    public static String getCachePushToken() {
        return getStringPrefOr("key_cache_push_token", "");
    }

    /**
     * 获取上传文件ID
     */
    public static String getUploadFileId(){
        return getStringPrefOr("uploadFileId", "");
    }

    /**
     * 保存上传文件ID
     */
    public static void setUploadFileId(String uploadFileId){
        setStringPref("uploadFileId", uploadFileId);
    }

    /**
     * 清除上传文件ID
     */
    public static void clearUploadFileId(){
        // Stores "" rather than removing the key, so getUploadFileId returns "" both after a clear
        // and when nothing was ever saved.
        setUploadFileId("");
    }

    /**
     * 获取应用启动次数
     */
    public static int getAppOpenCount(){
        // Defaults to 0, and nothing here increments it: a caller reads the count, adds one and
        // writes it back, for example reading 3 and calling setAppOpenCount(4).
        return getIntPref(PREF_APP_OPEN_COUNT, 0);
    }

    public static void setAppOpenCount(int appOpenCount){
        setIntPref(PREF_APP_OPEN_COUNT, appOpenCount);
    }

    public static long getLastEventUploadTime(){
        // The default is the current time, so before any upload has been recorded, now minus this
        // value is about 0 and an elapsed-time check treats the upload as just done.
        return getLongPref("lastEventUploadTime", System.currentTimeMillis());
    }

    public static void setLastEventUploadTime(long lastUploadTime){
        setLongPref("lastEventUploadTime", lastUploadTime);
    }

    public static void setUploadLaunchAppTime(long uploadTime){
        // The upload launch time and the app-list flag go through PrefsUtil.putPrefForApp and
        // getPrefForApp rather than the prefs field used by the other accessors.
        PrefsUtil.putPrefForApp("uploadLaunchAppTime", uploadTime);
    }

    public static long getUploadLaunchAppTime(){
        return PrefsUtil.getPrefForApp("uploadLaunchAppTime", 0L);
    }

    public static void setFlagUploadAppList(boolean flagUpload){
        PrefsUtil.putPrefForApp("flagUploadAppList", flagUpload);
    }

    public static boolean isFlagUploadAppList(){
        return PrefsUtil.getPrefForApp("flagUploadAppList", Boolean.FALSE);
    }

    public static int getDefencePackageCapture(){
        // The -1 default tells a missing key apart from any stored value such as 0 or 1.
        return getIntPref("is_open_defence_package_capture", -1);
    }

    public static String getInternalDevelopmentChangeChannel() {
        return getStringPrefOr("key_internal_development_change_channel", "");
    }

    //--------------------------------------userRegisterFrom
    private static final String KEY_USER_REGISTER_FROM = "currentUserRegisterFrom";

    /**
     * These register fields share one rule: non-empty values go through DefaultCrypt.encrypt before
     * storing, and empty or null values are stored as given.
     */
    public static void setCurrentUserRegisterFrom(String userRegisterFrom) {
        String encryptRegisterFrom = userRegisterFrom;
        if (!TextUtils.isEmpty(encryptRegisterFrom)) {
            encryptRegisterFrom = DefaultCrypt.encrypt(encryptRegisterFrom);
        }
        setStringPref(KEY_USER_REGISTER_FROM, encryptRegisterFrom);
    }

    //--------------------------------------userRegisterType
    private static final String KEY_USER_REGISTER_TYPE = "currentUserRegisterType";

    public static void setCurrentUserRegisterType(String currentUserRegisterType) {
        String encryptLastRegisterType = currentUserRegisterType;
        if (!TextUtils.isEmpty(encryptLastRegisterType)) {
            encryptLastRegisterType = DefaultCrypt.encrypt(encryptLastRegisterType);
        }
        setStringPref(KEY_USER_REGISTER_TYPE, encryptLastRegisterType);
    }

    //--------------------------------------userRegisterTime
    private static final String KEY_USER_REGISTER_TIME = "currentUserRegisterTime";

    public static void setCurrentUserRegisterTime(String currentUserRegisterTime) {
        String encryptUserRegisterTime = currentUserRegisterTime;
        if (!TextUtils.isEmpty(encryptUserRegisterTime)) {
            encryptUserRegisterTime = DefaultCrypt.encrypt(encryptUserRegisterTime);
        }
        setStringPref(KEY_USER_REGISTER_TIME, encryptUserRegisterTime);
    }

    /**
     * Read side of the rule: DefaultCrypt.decrypt is applied only when the stored value is not empty.
     */
    public static String getCurrentUserRegisterTime() {
        String registerTime = getStringPref(KEY_USER_REGISTER_TIME);
        if (StringUtils.isNotEmpty(registerTime)) {
            return DefaultCrypt.decrypt(registerTime);
        }
        return registerTime;
    }

    /**
     * Uses the same encrypt-when-not-empty rule, as do the setters for the user name, nick name,
     * user id, avatar URL and BBS id; each matching getter decrypts under the same emptiness test.
     */
    public static void setThirdPartyAuthData(String thirdPartyAuthData) {
        String encryptThirdPartyAuthData = thirdPartyAuthData;
        if (!TextUtils.isEmpty(encryptThirdPartyAuthData)) {
            encryptThirdPartyAuthData = DefaultCrypt.encrypt(encryptThirdPartyAuthData);
        }
        setStringPref("thirdPartyAuthData", encryptThirdPartyAuthData);
    }

    private static final String KEY_CURRENT_USER_NAME = "currentUserName";

    public static void setCurrentUserName(final String name) {
        String encryptName = name;
        if (!TextUtils.isEmpty(encryptName)) {
            encryptName = DefaultCrypt.encrypt(encryptName);
        }
        setStringPref(KEY_CURRENT_USER_NAME, encryptName);
    }

    /**
     * @return User name.
     */
    public static String getCurrentUserName() {
        String currentUserNameFromPrefs = getStringPrefOr(KEY_CURRENT_USER_NAME, "");
        String currentUserName = currentUserNameFromPrefs;
        if (!TextUtils.isEmpty(currentUserName)) {
            currentUserName = DefaultCrypt.decrypt(currentUserName);
        }
        return currentUserName;
    }

    private static final String KEY_CURRENT_USER_NICK_NAME = "currentUserNickName";

    public static void setCurrentUserNickName(final String nickName) {
        String encryptNickName = nickName;
        if (!TextUtils.isEmpty(encryptNickName)) {
            encryptNickName = DefaultCrypt.encrypt(encryptNickName);
        }
        setStringPref(KEY_CURRENT_USER_NICK_NAME, encryptNickName);
    }

    /**
     * @return User nick name.
     */
    public static String getCurrentUserNickName() {
        String currentUserNickNameFromPrefs = getStringPrefOr(KEY_CURRENT_USER_NICK_NAME, "");
        String currentUserNickName = currentUserNickNameFromPrefs;
        if (!TextUtils.isEmpty(currentUserNickName)) {
            currentUserNickName = DefaultCrypt.decrypt(currentUserNickName);
        }
        return currentUserNickName;
    }

    public static String getCurrentUserPhoneNo() {
        // The phone number and email are stored and returned as given, without DefaultCrypt,
        // unlike the surrounding user fields.
        return getStringPrefOr("currentUserPhoneNo", "");
    }

    public static void setCurrentUserPhoneNo(String phoneNo) {
        setStringPref("currentUserPhoneNo", phoneNo);
    }

    public static String getCurrentUserEmail() {
        return getStringPrefOr("currentUserEMail", "");
    }

    public static void setCurrentUserEmail(String email) {
        setStringPref("currentUserEMail", email);
    }

    private static final String KEY_CURRENT_USER_ID = "currentUserid";

    public static void setCurrentUserId(final String userId) {
        String encryptUserId = userId;
        if (!TextUtils.isEmpty(encryptUserId)) {
            encryptUserId = DefaultCrypt.encrypt(encryptUserId);
        }
        setStringPref(KEY_CURRENT_USER_ID, encryptUserId);
    }

    /**
     * @return The current user id.
     */
    public static String getCurrentUserId() {
        String currentUserIdFromPrefs = getStringPrefOr(KEY_CURRENT_USER_ID, "");
        String currentUserId = currentUserIdFromPrefs;
        if (!TextUtils.isEmpty(currentUserId)) {
            currentUserId = DefaultCrypt.decrypt(currentUserId);
        }
        return currentUserId;
    }

    public static void setCurrentUserIsBind(int isBind) {
        // Only 1 is stored as true; 0, 2 or -1 all store false.
        setBooleanPref("currentUserIsBind", isBind == 1);
    }

    private static final String KEY_CURRENT_USER_IS_SSJ_VIP = "currentUserIsSsjVip";

    public static void setCurrentUserIsSsjVip(final boolean isVip) {
        setBooleanPref(KEY_CURRENT_USER_IS_SSJ_VIP, isVip);
    }

    private static final String KEY_CURRENT_USER_AVATAR_URL = "currentUerAvatarUrl";

    public static void setCurrentUserAvatarUrl(final String avatarUrl) {
        String encryptAvatarUrl = avatarUrl;
        if (!TextUtils.isEmpty(encryptAvatarUrl)) {
            encryptAvatarUrl = DefaultCrypt.encrypt(encryptAvatarUrl);
        }
        setStringPref(KEY_CURRENT_USER_AVATAR_URL, encryptAvatarUrl);
    }

    /**
     * @return User avatar url.
     */
    public static String getCurrentUserAvatarUrl() {
        // getStringPref already defaults to "", so a missing key skips decryption just as it does
        // in the getters that use getStringPrefOr.
        String currentUserAvatarUrlFromPrefs = getStringPref(KEY_CURRENT_USER_AVATAR_URL);
        String currentUserAvatarUrl = currentUserAvatarUrlFromPrefs;
        if (!TextUtils.isEmpty(currentUserAvatarUrl)) {
            currentUserAvatarUrl = DefaultCrypt.decrypt(currentUserAvatarUrl);
        }
        return currentUserAvatarUrl;
    }

    private static final String KEY_CURRENT_USER_HAS_CONTACT = "currentUserHasContact";

    public static void setCurrentUserHasContact(final boolean has) {
        setBooleanPref(KEY_CURRENT_USER_HAS_CONTACT, has);
    }

    private static final String KEY_CURRENT_USER_BBS_ID = "currentUserBbsId";

    /**
     * Set the user's BBS id, stored encrypted.
     *
     * @param bbsId Self explained.
     */
    public static void setCurrentUserBbsId(String bbsId) {
        String encryptBbsId = bbsId;
        if (!TextUtils.isEmpty(encryptBbsId)) {
            encryptBbsId = DefaultCrypt.encrypt(encryptBbsId);
        }
        setStringPref(KEY_CURRENT_USER_BBS_ID, encryptBbsId);
    }

    private static final String KEY_CURRENT_PASSWORD = "currentPassword";

    /**
     * @return User's root password as stored.
     */
    @Deprecated
    public static String getCurrentPassword() {
        // Returns the stored form without DefaultCrypt.decrypt; getDecryptedCurrentPassword applies it.
        return getStringPrefOr(KEY_CURRENT_PASSWORD, "");
    }

    /**
     * @return User's root password, decrypted.
     */
    @Deprecated
    public static String getDecryptedCurrentPassword() {
        String currentPassword = getStringPrefOr(KEY_CURRENT_PASSWORD, "");
        if (!TextUtils.isEmpty(currentPassword)) {
            currentPassword = DefaultCrypt.decrypt(currentPassword);
        }
        return currentPassword;
    }

    private static final String KEY_LAST_SUBMIT_DAILY_ACTIVE_INFO_TIME = "last_submit_daily_active_info_time";

    public static void setLastSubmitDailyActiveInfoTime(long time) {
        setLongPref(KEY_LAST_SUBMIT_DAILY_ACTIVE_INFO_TIME, time);
    }

    public static long getLastSubmitDailyActiveInfoTime() {
        // Returns 0 when nothing has been saved, so now minus this value is the whole time since
        // the epoch, which exceeds any day-sized interval.
        return getLongPrefOrZero(KEY_LAST_SUBMIT_DAILY_ACTIVE_INFO_TIME);
    }

    public static String getAuthExtend() {
        return getStringPref("authExtend");
    }

    private static final String KEY_LAST_GUIDE_OPEN_NOTIFICATION = "last_guide_open_notification";

    public static void setLastGuideOpenNotification(long notificationTime) {
        setLongPref(KEY_LAST_GUIDE_OPEN_NOTIFICATION, notificationTime);
    }

    public static long getLastGuideOpenNotification() {
        // The -1 default tells a missing key apart from any stored time.
        return getLongPref(KEY_LAST_GUIDE_OPEN_NOTIFICATION, -1);
    }

    public static long getLongPrefOrZero(String key) {
        return getLongPref(key, 0);
    }

    public static void setNeedUpdateBillTable(boolean isNeedUpdate) {
        setBooleanPref("needupdate_bill_table", isNeedUpdate);
    }

    /**
     * @return 同步签约更新token的日期
     */
    public static long getSyncSignUpdateTokenDate() {
        return getLongPref("key_sync_sign_update_token_date", 0L);
    }

    public static void setSyncSignUpdateTokenDate(long isSyncSuccess) {
        setLongPref("key_sync_sign_update_token_date", isSyncSuccess);
    }

    public static boolean isSmsAppFirstRun() {
        // A missing key reads as true, so the app counts as being on its first run until
        // setSmsAppFirstRun(false) is stored.
        return getBooleanPref("sms_App_firstrun", true);
    }

    public static void setSmsAppFirstRun(boolean isFirstRun) {
        setBooleanPref("sms_App_firstrun", isFirstRun);
    }

    /**
     * The user asked not to be reminded of new versions.
     */
    public static void setNoRemind(boolean noRemind) {
        setBooleanPref("key_upgrade_no_remind", noRemind);
    }

    public static void setLatestOpenCrashActivityTime(long currentTime) {
        setLongPref("KEY_LATEST_OPEN_CRASH_ACTIVITY_TIME", currentTime);
    }

    /**
     * 是否开启还款提醒
     *
     * @return true开启
     */
    public static boolean isRepayRemindOpen() {
        // The reminder counts as on until false is explicitly stored.
        return getBooleanPref("repay_remind_open", true);
    }

    /**
     * 设置还款提醒开启
     *
     * @param open true开启
     */
    public static void setRepayRemindOpen(boolean open) {
        setBooleanPref("repay_remind_open", open);
    }

    /**
     * 保存崩溃处理重启的时间
     */
    public static void setCrashHandlerRestartTime(long timeRestart) {
        setLongPref("crashHandlerRestartTime", timeRestart);
    }

    /**
     * 保存用户绑定的第三方账号列表
     */
    public static void setCurrentUserBindThirdList(String json) {
        String encryptData = json;
        if (StringUtils.isNotEmpty(encryptData)) {
            encryptData = DefaultCrypt.encrypt(encryptData);
        }
        setStringPref("currentUserBindThirdList", encryptData);
    }

    public static String getCurrentUserBindThirdList() {
        String bindthirdlist = getStringPref("currentUserBindThirdList");
        if (StringUtils.isNotEmpty(bindthirdlist)) {
            return DefaultCrypt.decrypt(bindthirdlist);
        }
        return bindthirdlist;
    }

    public static String getPartnerCode() {
        String partnerCode = getStringPref("PartnerCode");
        // Fills the value on demand: when the stored code is empty, AppUtils.getPartnerCode() is
        // committed and then read back. If that call also returns empty, the method returns "" and
        // tries again on every later call.
        if (TextUtils.isEmpty(partnerCode)) {
            setStringPref("PartnerCode", AppUtils.getPartnerCode());
        }
        return getStringPref("PartnerCode");
    }

    @Deprecated
    public static String getSsjOAuthJsonData() {
        String authData = getStringPref("ssjOAuthJsonData");
        if (StringUtils.isNotEmpty(authData)) {
            return DefaultCrypt.decrypt(authData);
        }
        return authData;
    }

    public static void setSsjOAuthJsonData(@NonNull String authData) {
        // Despite @NonNull, an empty value is stored without DefaultCrypt.encrypt.
        if (StringUtils.isNotEmpty(authData)) {
            authData = DefaultCrypt.encrypt(authData);
        }
        setStringPref("ssjOAuthJsonData", authData);
    }

    public static Set<String> getShowWindowAids() {
        Set<String> set = prefs.getStringSet("showWindowAids", new HashSet<String>());
        // The copy lets callers change the returned set without touching the instance held by
        // SharedPreferences; addShowWindowAid relies on this when it adds to the result and writes
        // it back.
        return new HashSet<>(set);
    }

    public static void addShowWindowAid(String aid) {
        Set<String> oldAids = getShowWindowAids();
        // An empty aid is ignored, and a duplicate leaves the set unchanged because it is a
        // HashSet, so adding the same id twice stores it once. This path uses apply, which writes
        // asynchronously, while the setters above use commit.
        if (StringUtils.isNotEmpty(aid)) {
            oldAids.add(aid);
            prefsEditor.putStringSet("showWindowAids", oldAids).apply();
        }
    }

}
