/*
 * Holds the server base addresses as public static fields and switches them between a production,
 * a test and a UAT set. The production and test setters each assign every string field, but the
 * UAT setter overwrites only twelve of them, so it needs the production values underneath;
 * setEnvironment keeps that order. The class initializer and every setEnvironment call end with
 * useLocalBackend. When the backend.url system property is set, it rewrites each http(s) field to
 * the same path on that server. The strings are volatile, so a switch made on one thread is seen
 * by reads on others.
 */
package unnamed;

import android.util.Log;

public final class UrlConfig {
    /**
     * Each of the three setters sets both flags, and both false means production.
     */
    public static boolean isTestServer = false;
    public static boolean isUatServer = false;
    /**
     * Every field is replaced on each environment switch, so a caller should read it when building
     * a request rather than keep a copy.
     */
    public static volatile String forgotPasswordUrl;
    public static volatile String feedbackUrl;
    public static volatile String statUrl;
    public static volatile String activityUrl;
    public static volatile String appIconUrl;
    public static volatile String kaniuActivityUrl;
    public static volatile String fenritraApiUrl;
    public static volatile String dataUrl;
    public static volatile String ebankUrl;
    public static volatile String messageUrl;
    public static volatile String yunresHostUrl;
    public static volatile String fenritraUrl;
    public static volatile String fenritraWebUrl;
    public static volatile String apiUrl;
    public static volatile String fenritraMainUrl;
    public static volatile String fenritraHomeUrl;
    public static volatile String vipUrl;
    public static volatile String vipGradeUrl;
    public static volatile String tgHostUrl;
    public static volatile String adUrl;
    public static volatile String channelHostUrl;
    public static volatile String materialUrl;
    public static volatile String h5Url;
    public static volatile String h5BaseUrl;
    public static volatile String fundhouseUrl;
    public static volatile String investUrl;
    public static volatile String creditCardChannelUrl;
    public static volatile String creditCard2Url;
    public static volatile String creditRootUrl;
    public static volatile String creditUrl;
    public static volatile String marketResUrl;
    public static volatile String mobileUrl;
    public static volatile String userApiAltUrl;
    public static volatile String apiHostUrl;
    public static volatile String apiV1Url;
    public static volatile String apiV2Url;
    public static volatile String userApiUrl;
    public static volatile String oauthUrl;
    public static volatile String smsAuthUrl;
    public static volatile String userApiV3Url;
    public static volatile String publicVueUrl;
    public static volatile String messageBaseUrl;
    public static volatile String convergeBillUrl;

    static {
        // The production values must be in place before the rewrite, because it changes only
        // fields that already hold an http(s) address.
        setProductionUrls();
        useLocalBackend();
    }

    /**
     * With the system property backend.url set (the local backend replacement, e.g.
     * http://127.0.0.1:40123), every URL keeps its path and goes to that server instead of its host.
     */
    public static void useLocalBackend() {
        // The property is read on every call, so setting or clearing it takes effect at the next
        // environment switch.
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return;
        }
        // getFields lists only public fields, all of them static here. The two boolean flags are
        // read too but skipped because they are not strings.
        for (java.lang.reflect.Field field : UrlConfig.class.getFields()) {
            try {
                Object value = field.get(null);
                if (value instanceof String && ((String) value).startsWith("http")) {
                    // Running this twice does no harm, because an address already on the backend
                    // just has its authority replaced by the backend again.
                    field.set(null, toLocalBackend((String) value));
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // An address that URI.create rejects raises IllegalArgumentException inside
                // toLocalBackend, which lands here. That field keeps its old value and the loop
                // goes on.
                Log.w("URLConfig", "local backend: " + field.getName(), e);
            }
        }
        // The crash reports (Bugly) go there as well.
        com.tencent.bugly.crashreport.CrashReport.setServerUrl(backend + "/rqd/async");
    }

    /**
     * The address on the local backend (backend.url) with the same path, query and fragment; the
     * address itself while that setting is unset or for a link that is not http(s).
     */
    public static String toLocalBackend(String url) {
        // Read on every call, so the result follows the current value of the property.
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        java.net.URI uri = java.net.URI.create(url);
        return backend + url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
    }

    public static void setProductionUrls() {
        // Resets both flags, so calling this after a test or UAT setup fully returns to
        // production.
        isTestServer = false;
        isUatServer = false;
        messageUrl = "https://message.vendor.example/";
        fenritraUrl = "https://www.cardapp.example/";
        vipUrl = "https://vip.cardapp.example/";
        vipGradeUrl = "https://vip.cardapp.example/vip-grade/index.html";
        fenritraWebUrl = "https://www.cardapp.example/";
        statUrl = "https://u.cardapp.example/stat-cardapp/";
        feedbackUrl = "https://u.cardapp.example/feedback/";
        activityUrl = "https://act.ledger.example/cardapp/";
        kaniuActivityUrl = "https://act.cardapp.example/cardapp/";
        dataUrl = "https://data.vendor-net.example/";
        adUrl = "https://tg.vendor.example/online_ad/api/";
        h5Url = "https://u.cardapp.example/h5/";
        apiV1Url = "https://api.vendor-net.example/v1/";
        apiV2Url = "https://api.vendor-net.example/v2/";
        userApiUrl = "https://userapi.vendor-net.example/";
        oauthUrl = "https://auth.vendor-net.example/v2/oauth2/";
        smsAuthUrl = "https://auth.vendor-net.example/v2/sms/";
        userApiV3Url = "https://userapi.vendor-net.example/v3/";
        forgotPasswordUrl = "https://www.ledger.example/user/forgotpwd.jsp?agent=android-repayment";
        appIconUrl = "https://res.cardapp.example/cardapp/onlineLoanH5/static/appIcon/";
        userApiAltUrl = "https://userapi.vendor-net.example/";
        ebankUrl = "https://b.vendor.example/ebank/";
        fenritraMainUrl = "https://www.cardapp.example/";
        fenritraHomeUrl = "https://www.cardapp.example/";
        h5BaseUrl = "https://u.cardapp.example/h5/";
        fundhouseUrl = "https://fundhouse.cardapp.example/fundhouse/";
        creditUrl = "https://credit.cardapp.example/";
        investUrl = "https://invest.vendor-net.example/formdata/api/";
        creditCard2Url = "https://credit.cardapp.example/creditcard/creditcard2/";
        creditRootUrl = "https://credit.cardapp.example/";
        publicVueUrl = "https://yunres.vendor.example/public-vue/";
        mobileUrl = "https://m.cardapp.example/";
        apiUrl = "https://api.cardapp.example/";
        materialUrl = "https://e.vendor-net.example/channel-material-api/query/android";
        messageBaseUrl = "https://message.vendor.example/";
        convergeBillUrl = "https://api.cardapp.example/converge-bill-account-api/api";
        // fenritraApiUrl and the host values below have no trailing slash, unlike most bases above,
        // so callers must add the separator before a path.
        fenritraApiUrl = "https://api.cardapp.example";
        creditCardChannelUrl = "https://credit.cardapp.example/creditcard/?channel=cardapp";


        apiHostUrl = "https://api.cardapp.example";
        marketResUrl = "https://marketres.finance.example";
        tgHostUrl = "https://tg.vendor.example";
        channelHostUrl = "https://e.vendor-net.example";
        yunresHostUrl = "https://yunres.vendor.example";
    }

    /**
     * Assigns every string field, so the result does not depend on which set was active before.
     */
    public static void setTestUrls() {
        Log.d("URLConfig", "setTestUrl");
        isTestServer = true;
        isUatServer = false;

        messageUrl = "https://message.vendor-cn.example/message/";
        ebankUrl = "https://test.cardapp.example/ebank/";
        fenritraUrl = "https://test.cardapp.example/";
        vipUrl = "https://test.cardapp.example/";
        vipGradeUrl = "https://test.cardapp.example/base/repayment-activity/vip_grade/index.html";
        fenritraWebUrl = "https://test.cardapp.example/";
        fenritraMainUrl = "https://test.cardapp.example/";
        fenritraHomeUrl = "https://test.cardapp.example/";

        statUrl = "https://test.cardapp.example/stat-cardapp/";
        feedbackUrl = "https://test.cardapp.example/base/feedback/";
        activityUrl = "https://frontend.vendor-cn.example/cardapp-activity/";
        kaniuActivityUrl = "https://frontend.vendor-cn.example/cardapp-activity/";

        dataUrl = "https://infras-dev.vendor-net.example/";
        adUrl = "https://tg.vendor-net.example/online_ad/api/";

        h5Url = "https://test.cardapp.example/base/";
        h5BaseUrl = "https://test.cardapp.example/base/";
        fundhouseUrl = "https://test.cardapp.example/fundhouse/";
        apiV1Url = "https://api.vendor-cn.example/v1/";
        apiV2Url = "https://api.vendor-cn.example/v2/";
        userApiUrl = "https://userapi.vendor-cn.example/";
        oauthUrl = "https://auth.vendor-cn.example/v2/oauth2/";
        creditUrl = "https://bktest.cardapp.example/";

        smsAuthUrl = "https://auth.vendor-cn.example/v2/sms/";
        userApiV3Url = "https://userapi.vendor-cn.example/v3/";
        forgotPasswordUrl = "https://web.vendor-cn.example/user/forgotpwd.jsp?agent=android-repayment";
        investUrl = "https://invest.vendor-cn.example/formdata/api/";
        appIconUrl = "https://test.cardapp.example/base/onlineLoanH5/static/appIcon/";

        appIconUrl = "https://test.cardapp.example/base/onlineLoanH5/static/appIcon/";
        creditCard2Url = "https://bktest.cardapp.example/creditcard/creditcard2/";
        creditRootUrl = "https://bktest.cardapp.example/creditcard/"; /*隶属于creditUrl 后面加上creditcard/ */
        userApiAltUrl = "https://userapi.vendor-cn.example/";
        publicVueUrl = "https://yunrests1.vendor-cn.example/public-vue/";
        mobileUrl = "https://test.cardapp.example/base/";
        apiUrl = "https://test.cardapp.example/";
        materialUrl = "https://e.vendor-cn.example/channel-material-api/query/android";
        messageBaseUrl = "https://message.vendor-cn.example/";
        convergeBillUrl = "https://test.cardapp.example/converge-bill-account-api/api";
        fenritraApiUrl = "https://yunts1.vendor-cn.example";
        creditCardChannelUrl = "https://bktest.cardapp.example/creditcard/?channel=cardapp";


        apiHostUrl = "https://test.cardapp.example";
        marketResUrl = "https://lctsres6.finance.example";
        tgHostUrl = "https://lcts3.finance.example";
        channelHostUrl = "https://e.vendor-cn.example";
        yunresHostUrl = "https://yunrests2.vendor-cn.example";
    }

    /**
     * Overwrites only twelve fields and sets isUatServer, and the other fields keep whatever they
     * held. It must therefore follow setProductionUrls, as in setEnvironment, or values from an
     * earlier test setup would stay in place.
     */
    public static void setUatUrls() {
        isTestServer = false;
        isUatServer = true;
        vipUrl = "https://uat.cardapp.example";

        ebankUrl = "https://uat.cardapp.example/ebank/";
        fenritraHomeUrl = "https://xduat.cardapp.example/";
        h5BaseUrl = "https://uat.cardapp.example/h5/";
        fundhouseUrl = "https://uat.cardapp.example/fundhouse/";
        creditUrl = "https://bkuat.cardapp.example/";
        investUrl = "https://uatinvest.vendor-net.example/formdata/api/";
        creditCard2Url = "https://bkuat.cardapp.example/creditcard/creditcard2/";
        creditRootUrl = "https://bkuat.cardapp.example/";
        messageBaseUrl = "https://message.vendor.example/";
        convergeBillUrl = "https://uat.cardapp.example/converge-bill-account-api/api";
        tgHostUrl = "https://tg.vendor.example";
    }

    public static void setEnvironment(boolean isConnectedTestServer, boolean isConnectUatServer) {
        // UAT wins when both arguments are true; with both false the production set is used.
        if (isConnectUatServer) {
            Log.d("uatinfo", "isConnectedTestServer : " + isConnectedTestServer + ", isConnectUatServer : " + isConnectUatServer);
            setProductionUrls();
            setUatUrls();
        } else if (isConnectedTestServer) {
            setTestUrls();
        } else {
            setProductionUrls();
        }
        // Repeated after every switch, because the setters have just written addresses that point
        // at the real hosts again.
        useLocalBackend();
    }
}
