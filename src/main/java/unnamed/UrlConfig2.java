/*
 * Holds one shared set of endpoint and page URLs, built by joining UrlConfig base addresses with
 * fixed paths and query strings. Every field is filled once when INSTANCE is constructed, so each
 * value reflects UrlConfig and AppDataCache as they were at that moment. getNewbieGuideUrl and
 * getDefaultUrl are the exceptions and read UrlConfig on each call. The fields are public and not
 * final, so assigning to a field changes what its getter returns.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class UrlConfig2 {

    public String messageUrl = UrlConfig.messageBaseUrl + "message";

    public String indexUrl = UrlConfig.h5BaseUrl + "index.html";

    public String cardOtherUrl = UrlConfig.h5BaseUrl + "cardOther.html";

    public String operatorUrl = UrlConfig.h5BaseUrl + "operator.html";

    public String accountUrl = UrlConfig.h5BaseUrl + "account.html";

    /**
     * The udid is read once during construction, so a udid set later is not reflected here.
     */
    public String meUrl = UrlConfig.h5BaseUrl + "me.html" + "?udid=" + AppDataCache.Companion.getUdid();

    public String fileUploadUrl = UrlConfig.apiUrl + "logupload/fileUpload";

    public String logCollectEventsUrl = UrlConfig.dataUrl + "logCollect/events";

    public String loanFrontCommonUrl = UrlConfig.yunresHostUrl + "/public-vue/loan-front-common/index.html";

    public String rootUrl = UrlConfig.fenritraUrl;

    public String baseApiUrl = UrlConfig.apiUrl;

    /**
     * Same host as channelHomeUrl, which differs only by a slash before the channel query: the
     * base plus "?channel=" here, the base plus "/?channel=" there.
     */
    public String channelUrl = UrlConfig.channelHostUrl + "?channel=examplesoft";

    public String channelHomeUrl = UrlConfig.channelHostUrl + "/?channel=examplesoft";

    public String contentUrl = UrlConfig.h5Url;

    /**
     * The channel address with a "#/progress" fragment appended after the query.
     */
    public String progressUrl = UrlConfig.channelHostUrl + "?channel=examplesoft" + "#/progress";

    /**
     * Relies on baseApiUrl being declared above. Instance fields initialize in textual order, and
     * a simple-name read of a later-declared field would not compile.
     */
    public String feedbackUploadUrl = baseApiUrl + "feedback/upload";

    public String myFeedbackUrl = UrlConfig.h5BaseUrl + "loan/myFeedback/web/feedback.html";

    public String promotionConfigUrl = UrlConfig.apiUrl + "examplesoft-promotion-page/api/config";

    public String loanItemsUrl = UrlConfig.h5BaseUrl + "loan/loanItems/index.html";

    public String activityUrl = UrlConfig.activityUrl;

    public String pullSiteJsonUrl = UrlConfig.apiUrl + "config/v2/pullSiteJson";

    public String pullSiteJsUrl = UrlConfig.apiUrl + "config/v2/pullSiteJs";

    public String pushJsonUrl = UrlConfig.apiUrl + "config/v2/pushJson";

    public String pushFileUrl = UrlConfig.apiUrl + "config/v2/pushFile";

    public String logReceiveUrl = UrlConfig.apiUrl + "log/v1/receive";

    public String pullBankCodeUrl = UrlConfig.apiUrl + "config/v2/pullBankCodeAndUrl";

    public String accreditUrl = UrlConfig.h5BaseUrl + "protocol/accredit-new.html";

    /**
     * Fixed addresses that do not depend on UrlConfig.
     */
    public String memoAgreementUrl = "http://www.samplehost.example/memo-agreement.html";

    public String memoPolicyUrl = "http://www.samplehost.example/memo-policy.html";

    public String apiSupportUrl = UrlConfig.apiUrl + "api-support";

    /**
     * Returns the instance created at class initialization, so no lazy creation or locking is
     * needed.
     */
    public static UrlConfig2 getInstance() {
        return INSTANCE;
    }

    @NonNull
    public String getChannelHomeUrl() {
        return channelHomeUrl;
    }

    public String getProgressUrl() {
        return progressUrl;
    }

    public String getAccreditUrl() {
        return accreditUrl;
    }

    public String getApiSupportUrl() {
        return apiSupportUrl;
    }

    public String getMemoPolicyUrl() {
        return memoPolicyUrl;
    }

    public String getMemoAgreementUrl() {
        return memoAgreementUrl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public String getLogCollectEventsUrl() {
        return logCollectEventsUrl;
    }

    public String getFeedbackUploadUrl() {
        return feedbackUploadUrl;
    }

    public String getLoanFrontCommonUrl() {
        return loanFrontCommonUrl;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getMyFeedbackUrl() {
        return myFeedbackUrl;
    }

    public String getPromotionConfigUrl() {
        return promotionConfigUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getFileUploadUrl() {
        return fileUploadUrl;
    }

    /**
     * Not cached in a field. It returns the current UrlConfig value on every call.
     */
    public String getDefaultUrl() {
        return UrlConfig.fenritraHomeUrl;
    }

    public String getLoanItemsUrl() {
        return loanItemsUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Built on each call, so it follows the current UrlConfig.yunresHostUrl.
     */
    public String getNewbieGuideUrl() {
        return UrlConfig.yunresHostUrl + "/public-vue/loan-protocol/#/app/newbieGuide?navbar=1";
    }

    public String getPullSiteJsUrl() {
        return pullSiteJsUrl;
    }

    public String getPullSiteJsonUrl() {
        return pullSiteJsonUrl;
    }

    public String getLogReceiveUrl() {
        return logReceiveUrl;
    }

    public String getPushJsonUrl() {
        return pushJsonUrl;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getApiUrl() {
        return baseApiUrl;
    }

    /**
     * Built during class initialization. Its constructor runs every field initializer above, in
     * order.
     */
    public static final UrlConfig2 INSTANCE = new UrlConfig2();
}
