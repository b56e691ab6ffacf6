package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;

import java.util.List;

/**
 * The calls JsBridgeRouter hands to the page's host, and the host calls of FenritraJsProvider that
 * JsBridgeApi does not name. Every method takes the JsCallHandler of the call first.
 */
public interface JsBridgeBase {

    /**
     * Names of the JS SDK methods left out of the apiMap answer.
     */
    List<String> getSupportedMethods();

    void getNotificationStatus(SuiJsCallFactory.JsCallHandler action);
    void openAppMarket(SuiJsCallFactory.JsCallHandler action);
    void onClose(SuiJsCallFactory.JsCallHandler action);
    void onResume(SuiJsCallFactory.JsCallHandler action, String value);
    void clearCache(SuiJsCallFactory.JsCallHandler action, String value);
    void batchGetValues(SuiJsCallFactory.JsCallHandler action, String keys);
    void saveImageToAlbum(SuiJsCallFactory.JsCallHandler action, String url);
    void faceRecognition(SuiJsCallFactory.JsCallHandler action, String token);
    void checkContactsPermission(SuiJsCallFactory.JsCallHandler action, String showAlert);
    void checkCallLogPermission(SuiJsCallFactory.JsCallHandler action, String months, String showAlert);
    void openImageGallery(SuiJsCallFactory.JsCallHandler action, String position, String urlsJson);
    void onEvent(SuiJsCallFactory.JsCallHandler action, String url, String name, String size);
    void launchMiniProgram(SuiJsCallFactory.JsCallHandler action, String userName, String path, String miniProgramType);
    void onScanEvent(SuiJsCallFactory.JsCallHandler action, String originString, String encryptType, String clientId, String clientVersion);
    void shareScreenshot(SuiJsCallFactory.JsCallHandler action, String title, String content, String extraParams, String url);
    void logout2(SuiJsCallFactory.JsCallHandler action, int reason);
    void deprecatedAction(SuiJsCallFactory.JsCallHandler action, int width, String idCard, String custName, String organization,
                          String secret, int isFaceDetect, int actionNumber, String token);

    /**
     * The host has no data source query of its own: the page is told it is not supported, as the
     * host answers its other unsupported calls.
     */
    default void sendRequestInfo(SuiJsCallFactory.JsCallHandler action, String encrypt, String requestInfo) {
        action.respond(false, 1, "failed, not support", "");
    }
}
