/*
 * Holds the app's endpoint URLs as static string fields, built by init from the base addresses in
 * UrlConfig. The static initializer runs init once when the class loads, so every field reflects
 * UrlConfig as it was at that moment. If UrlConfig's bases change later, init must be called
 * again; it is synchronized so two callers do not interleave their writes. Fields containing %s
 * are templates to pass through String.format before use.
 */
package unnamed;

public final class ApiUrls {

    // OAuth URLs
    public static String authorizeUrl;
    public static String authCodeUrl;
    public static String refreshTokenUrl;

    // User API URLs
    public static String profileUrl;
    public static String avatarUrl;
    public static String nicknameUrl;

    // Phone URLs
    public static String phoneTokensUrl;
    public static String phoneTokensByPhoneUrl;
    public static String settingsPhonesUrl;
    public static String phoneTokenUrl;
    public static String verifyCodeUrl;
    public static String phonesUrl;
    public static String phoneCodeUrl;
    public static String phoneUsersUrl;

    // Third-party account URLs
    public static String thirdRelationsUrl;
    public static String thirdRelationsV2Url;
    public static String thirdAccountCredentialsUrl;

    // Account Security URLs
    public static String authorizeAuthUrl;

    // Password Settings URLs
    public static String passwordSettingsUrl;
    public static String passwordResetUrl;

    public static String emailSettingsUrl;

    // Email API URLs
    public static String emailConfigUrl;
    public static String emailImageCodeUrl;

    // Version URLs
    public static String lastVersionUrl;

    // CMCC URLs
    public static String cmccLoginEnableUrl;
    public static String cmccCredentialUrl;

    static {
        // Fills every field while the class loads, so outside code never reads the fields before
        // they are set.
        init();
    }

    /**
     * 向外暴露初始化方法（主要为各 URL 赋值），加锁保证线程安全性
     */
    public static synchronized void init() {
        // 依赖UrlConfig动态拼接URL
        String apiV1Url = UrlConfig.apiV1Url;
        String userApiUrl = UrlConfig.userApiUrl;
        String oauthUrl = UrlConfig.oauthUrl;
        String smsAuthUrl = UrlConfig.smsAuthUrl;

        // Bases are joined by plain concatenation, so each UrlConfig value must end with a slash:
        // a user API base of B/ gives B/v1/profile.
        String userApiV1Url = userApiUrl + "v1/";
        String smsAuthV1Url = smsAuthUrl + "v1/";
        String userApiV2Url = userApiUrl + "v2/";

        // OAuth
        authorizeUrl = oauthUrl + "authorize";
        authCodeUrl = oauthUrl + "auth_code";
        refreshTokenUrl = oauthUrl + "refresh_token";

        // account urls
        profileUrl = userApiV1Url + "profile";
        avatarUrl = userApiV1Url + "profile/avatar";
        nicknameUrl = userApiV1Url + "profile/nickname";
        phoneTokensUrl = userApiV1Url + "settings/phones/tokens";
        // The %s segment is filled by String.format, so String.format(phoneTokensByPhoneUrl, p)
        // gives B/v1/settings/phones/p/tokens.
        phoneTokensByPhoneUrl = userApiV1Url + "settings/phones/%s/tokens";
        settingsPhonesUrl = userApiV1Url + "settings/phones";
        // Ends with a slash, unlike most entries, so callers append a further path segment.
        thirdRelationsUrl = userApiV1Url + "third_relations/";
        emailSettingsUrl = userApiV1Url + "settings/email";
        thirdRelationsV2Url = userApiV2Url + "third_relations/";
        phoneTokenUrl = userApiV1Url + "settings/phones/tokens/%s";
        verifyCodeUrl = smsAuthV1Url + "verify_code";
        phonesUrl = userApiV1Url + "phones";
        authorizeAuthUrl = smsAuthV1Url + "authorize";
        phoneCodeUrl = userApiV1Url + "phones/%s/code";
        phoneUsersUrl = userApiV1Url + "phone/users";
        passwordSettingsUrl = userApiV1Url + "settings/security/password";
        // Uses apiV1Url as it is, with no v1/ added here.
        lastVersionUrl = apiV1Url + "products/versions/last_version";
        passwordResetUrl = userApiV1Url + "password_reset";
        thirdAccountCredentialsUrl = userApiV1Url + "third_accounts/credentials";
        emailConfigUrl = userApiV1Url + "email/config";
        emailImageCodeUrl = userApiV1Url + "email/image_code";
        cmccLoginEnableUrl = smsAuthV1Url + "cmcc/login_enable";
        cmccCredentialUrl = smsAuthV1Url + "cmcc/credential";
    }
}
