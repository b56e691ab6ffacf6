/*
 * Declares the operations a JavaScript bridge can invoke on the host, one method per call. Every
 * method takes the JsCallHandler for the call first, followed by that call's arguments. Each
 * method returns void, so implementations cannot hand results back through a return value.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;

public interface JsBridgeApi extends JsBridgeBase {

    void setTitle(SuiJsCallFactory.JsCallHandler action, String params);
    void reloadPage(SuiJsCallFactory.JsCallHandler action);
    void goBack(SuiJsCallFactory.JsCallHandler action);
    void closeWindow(SuiJsCallFactory.JsCallHandler action);
    void finishPage(SuiJsCallFactory.JsCallHandler action);
    /**
     * smooth is an int rather than a boolean, so the implementation decides which values mean
     * animated scrolling.
     */
    void setScrollPosition(SuiJsCallFactory.JsCallHandler action, int scrollY, int smooth);
    void setScrollSize(SuiJsCallFactory.JsCallHandler action, int width, int height);
    void setOrientation(SuiJsCallFactory.JsCallHandler action, int orientation);

    /**
     * callback is passed as a String name, as in readData, removeData and downloadFile.
     */
    void showDialog(SuiJsCallFactory.JsCallHandler action, String jsonParams, String callback);
    void showToast(SuiJsCallFactory.JsCallHandler action, String text, String type);
    void setNavigationVisible(SuiJsCallFactory.JsCallHandler action, boolean visible, boolean animated);
    void hideKeyboard(SuiJsCallFactory.JsCallHandler action);
    void vibrate(SuiJsCallFactory.JsCallHandler action);
    /**
     * Padding arrives in top, bottom, left, right order, which differs from the left, top, right,
     * bottom order of Android's View.setPadding.
     */
    void setPadding(SuiJsCallFactory.JsCallHandler action, int top, int bottom, int left, int right);

    void openPage(SuiJsCallFactory.JsCallHandler action, String url);
    void openMap(SuiJsCallFactory.JsCallHandler action, double lat, double lng, String title, int zoom);
    void openUrl(SuiJsCallFactory.JsCallHandler action, String url);

    void saveData(SuiJsCallFactory.JsCallHandler action, String key, String value);
    /**
     * saveData has no callback parameter, unlike readData and removeData.
     */
    void readData(SuiJsCallFactory.JsCallHandler action, String name, String callback);
    void removeData(SuiJsCallFactory.JsCallHandler action, String name, String callback);
    void loadImage(SuiJsCallFactory.JsCallHandler action, String value);

    void setShareData(SuiJsCallFactory.JsCallHandler action, String value);
    void shareToPlatform(SuiJsCallFactory.JsCallHandler action, String icon, String nickName, String type, String shareText, String url, String title, String cid, String source);

    void logEvent(SuiJsCallFactory.JsCallHandler action, String jsonParams);

    /**
     * Date parts come in mixed types: year and month as int, day, hour and minute as String, and
     * seconds as long, so implementations must parse the String fields.
     */
    void addCalendarEvent(SuiJsCallFactory.JsCallHandler action, int year, int month, String day, String hour, String minute, long second);

    void isSupportHuaweiPay(SuiJsCallFactory.JsCallHandler action);
    void pay(SuiJsCallFactory.JsCallHandler action, String url, String params, String name);
    void recordPayment(SuiJsCallFactory.JsCallHandler action, int inSuperTime, String payChannel, double allWage, long cycle, int outOverTime);

    /**
     * The six parameters carry no descriptive names, so their meaning rests entirely on the
     * calling script's argument order.
     */
    void getUserInfo(SuiJsCallFactory.JsCallHandler action, String param1, String param2, String param3, String param4, String param5, boolean param6);

    void downloadFile(SuiJsCallFactory.JsCallHandler action, String url, String filename, String callback, String progress, String formName, String formData);

    void pickContacts(SuiJsCallFactory.JsCallHandler action);

    void callPhone(SuiJsCallFactory.JsCallHandler action, String number, String name);
    void sendSms(SuiJsCallFactory.JsCallHandler action, String number, String body, String cameraPermission);

    void createShortcut(SuiJsCallFactory.JsCallHandler action, String id, String shortLabel, String longLabel, String iconName, String intentAction, String intentClassName);

    void playAudio(SuiJsCallFactory.JsCallHandler action, String filePath);

    void startVoice(SuiJsCallFactory.JsCallHandler action, String timestamp, String text, boolean query);

    void scanCode(SuiJsCallFactory.JsCallHandler action,String type,String timestamp);

    /**
     * Twelve String arguments arrive in a fixed order, and the compiler cannot catch two of them
     * being swapped because they all share one type.
     */
    void shareWebPage(SuiJsCallFactory.JsCallHandler action, String type, String config, String method, String timestamp, String memo, String from,
                  String to, String fee, String remark, String origDataType, String originDataText);

}
