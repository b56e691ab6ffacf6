package unnamed;

import com.beltezo.jssdk.JsCallFactory;

/**
 * Operations exposed to page script. Every method takes the JsCallHandler of the call first, then
 * the call's own arguments.
 */
public interface JsBridgeApi extends JsBridgeBase {

    void setTitle(JsCallFactory.JsCallHandler action, String params);
    void reloadPage(JsCallFactory.JsCallHandler action);
    void goBack(JsCallFactory.JsCallHandler action);
    void close(JsCallFactory.JsCallHandler action);
    void finishPage(JsCallFactory.JsCallHandler action);
    /**
     * smooth is an int, not a boolean; implementations decide how to read it.
     */
    void setScrollPosition(JsCallFactory.JsCallHandler action, int scrollY, int smooth);
    void setSize(JsCallFactory.JsCallHandler action, int width, int height);
    void setOrientation(JsCallFactory.JsCallHandler action, int orientation);

    /**
     * callback is passed as a String name, as in readData, removeData and uploadFile.
     */
    void showDialog(JsCallFactory.JsCallHandler action, String jsonParams, String callback);
    void showToast(JsCallFactory.JsCallHandler action, String text, String type);
    void setNavigationVisible(JsCallFactory.JsCallHandler action, boolean visible, boolean animated);
    void hideKeyboard(JsCallFactory.JsCallHandler action);
    void vibrate(JsCallFactory.JsCallHandler action);
    void setPadding(JsCallFactory.JsCallHandler action, int top, int bottom, int left, int right);

    void openPage(JsCallFactory.JsCallHandler action, String url);
    void openMap(JsCallFactory.JsCallHandler action, double lat, double lng, String title, int zoom);
    void openUrl(JsCallFactory.JsCallHandler action, String url);

    void saveData(JsCallFactory.JsCallHandler action, String key, String value);
    void readData(JsCallFactory.JsCallHandler action, String name, String callback);
    void removeData(JsCallFactory.JsCallHandler action, String name, String callback);
    void loadImage(JsCallFactory.JsCallHandler action, String value);

    void setShareData(JsCallFactory.JsCallHandler action, String value);
    void shareToPlatform(JsCallFactory.JsCallHandler action, String icon, String nickName, String type, String shareText, String url, String title, String cid, String source);

    void logEvent(JsCallFactory.JsCallHandler action, String jsonParams);

    /**
     * year and month are ints, day, hour and minute are Strings and second is a long, so
     * implementations must parse the String fields.
     */
    void addCalendarEvent(JsCallFactory.JsCallHandler action, int year, int month, String day, String hour, String minute, long second);

    void isSupportHuaweiPay(JsCallFactory.JsCallHandler action);
    void pay(JsCallFactory.JsCallHandler action, String url, String params, String name);
    /**
     * Amounts arrive as a double and cycle as a long; the other counts are ints.
     */
    void recordPayment(JsCallFactory.JsCallHandler action, int inSuperTime, String payChannel, double allWage, long cycle, int outOverTime);

    /**
     * The six parameters are positional and unnamed, so callers and implementations must agree on
     * their order.
     */
    void getUserInfo(JsCallFactory.JsCallHandler action, String param1, String param2, String param3, String param4, String param5, boolean param6);

    void uploadFile(JsCallFactory.JsCallHandler action, String url, String filename, String callback, String progress, String formName, String formData);

    void pickContacts(JsCallFactory.JsCallHandler action);

    void callPhone(JsCallFactory.JsCallHandler action, String number, String name);
    void sendSms(JsCallFactory.JsCallHandler action, String number, String body, String cameraPermission);

    void createShortcut(JsCallFactory.JsCallHandler action, String id, String shortLabel, String longLabel, String iconName, String intentAction, String intentClassName);

    void playAudio(JsCallFactory.JsCallHandler action, String filePath);

    void startVoice(JsCallFactory.JsCallHandler action, String timestamp, String text, boolean query);

    void scanCode(JsCallFactory.JsCallHandler action,String type,String timestamp);

    /**
     * All fields arrive as Strings, including fee and timestamp, and must be parsed by the
     * implementation.
     */
    void addRecord(JsCallFactory.JsCallHandler action, String type, String config, String method, String timestamp, String memo, String from,
                  String to, String fee, String remark, String origDataType, String originDataText);

}
