/*
 * Routes JavaScript bridge calls to a JsBridgeApi delegate. Most handle methods cast the JsCall to
 * JsCallHandler, read named string parameters from it and forward them to one delegate method;
 * verifyServer and handleApiMap reply to the call themselves. Every cast assumes the JsCall passed
 * in is a JsCallHandler and throws ClassCastException otherwise. getVersion, which is also used in
 * the API map reply, comes from the wrapped JsSdkVersionProvider.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;
import com.beltezo.jssdk.SuiJsCallFactory.JsResult2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeRouter implements JsSdkVersionProvider {

    /**
     * Source of the version returned by getVersion and placed in the handleApiMap reply.
     */
    public JsSdkVersionProvider bridge;

    /**
     * Target of the forwarded calls; its getSupportedMethods list also names the entries removed
     * from the API map.
     */
    public JsBridgeApi delegate;

    public JsBridgeRouter(JsSdkVersionProvider bridge, JsBridgeApi delegate) {
        this.bridge = bridge;
        this.delegate = delegate;
    }

    /**
     * Replies at once with success, code 0 and a fixed message, without reaching the delegate.
     */
    public void verifyServer(JsCall jsCall) {
        ((JsCallHandler) jsCall).sendResult(new JsResult2(true, 0, "服务器验证成功"));
    }

    public void handleGetData(JsCall call) {
        this.delegate.openAppMarket((JsCallHandler) call);
    }

    public void handleAction(JsCall jsCall) {
        JsCallHandler handler = (JsCallHandler) jsCall;
        this.delegate.onResume(handler, handler.getParam("action"));
    }

    public void handleCheck(JsCall call) {
        this.delegate.onClose((JsCallHandler) call);
    }

    public void handleDownload(JsCall jsCall) {
        // Url, name and size are all forwarded as strings; size is not parsed here.
        this.delegate.onEvent((JsCallHandler) jsCall, jsCall.getParam("url"), jsCall.getParam("name"), jsCall.getParam("size"));
    }

    public void handleShareImage(JsCall jsCall) {
        this.delegate.saveImageToAlbum((JsCallHandler) jsCall, jsCall.getParam("imageUrl"));
    }

    public void handleOrderInfo(JsCall call) {
        JsCallHandler handler = (JsCallHandler) call;
        this.delegate.onScanEvent(handler, call.getParam("originString"), call.getParam("encryptType"), call.getParam("clientId"), call.getParam("clientVersion"));
    }

    @Override
    public String getVersion() {
        return this.bridge.getVersion();
    }

    public void handleRequestInfo(JsCall jsCall) {
        this.delegate.batchGetValues((JsCallHandler) jsCall, jsCall.getParam("requestInfo"));
    }

    public void handleInit(JsCall call) {
        this.delegate.getNotificationStatus((JsCallHandler) call);
    }

    /**
     * Builds the reply that lists which bridge methods the page may call.
     */
    public void handleApiMap(JsCall call) {
        List<JsMethod> list;
        JsCallHandler handler = (JsCallHandler) call;
        Fragment fragment = handler.getFragment();
        // Methods are looked up for the hosting fragment when there is one, otherwise for the
        // handler's context cast to Activity; both lookups use the same code 12001.
        if (fragment != null) {
            list = JsBridgeManager.getInstance().findFragmentMethods(fragment, 12001);
        } else {
            Activity activity = (Activity) handler.getContext();
            list = JsBridgeManager.getInstance().findActivityMethods(activity, 12001);
        }
        JSONObject result = new JSONObject();
        JSONObject apiMap = new JSONObject();
        List<String> disabledApis = this.delegate.getSupportedMethods();
        try {
            for (JsMethod method : list) {
                apiMap.put(method.name, " sui-js-call://" + method.name);
            }
            // A null or empty list removes nothing, and names absent from the map are skipped.
            if (!(disabledApis == null || disabledApis.isEmpty())) {
                for (String str : disabledApis) {
                    if (apiMap.has(str)) {
                        apiMap.remove(str);
                    }
                }
            }
            result.put("version", getVersion());
            result.put("apiMap", apiMap);
            // inWhiteList is added only when a WebView is attached, so the key can be missing.
            if (handler.getWebView() != null) {
                result.put("inWhiteList", TrustedHostRegistry.getInstance().isTrustedUrl(handler.getWebView().getUrl()));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        handler.respond(true, 0, "success", result);
    }

    public void handleMonths(JsCall jsCall) {
        JsCallHandler handler = (JsCallHandler) jsCall;
        // Both months and showAlert are passed on unparsed.
        this.delegate.checkCallLogPermission(handler, handler.getParam("months"), handler.getParam("showAlert"));
    }

    public void handleShowDialog(JsCall jsCall) {
        JsCallHandler handler = (JsCallHandler) jsCall;
        this.delegate.shareScreenshot(handler, handler.getParam("title"), handler.getParam("content"), handler.getParam("extraparams"), handler.getParam("url"));
    }

    public void handleOrder(JsCall call) {
        this.delegate.openImageGallery((JsCallHandler) call, call.getParam("order"), call.getParam("images"));
    }

    public void handleMiniProgram(JsCall jsCall) {
        this.delegate.launchMiniProgram((JsCallHandler) jsCall, jsCall.getParam("userName"), jsCall.getParam("path"), jsCall.getParam("miniProgramType"));
    }

    public void handleReason(JsCall jsCall) {
        // The reason parameter is converted with NumberParser.parse before it reaches the delegate.
        this.delegate.logout2((JsCallHandler) jsCall, NumberParser.parse(jsCall.getParam("reason")));
    }

    public void handleAlert(JsCall jsCall) {
        this.delegate.checkContactsPermission((JsCallHandler) jsCall, jsCall.getParam("showAlert"));
    }

    public void handleTitle(JsCall call) {
        this.delegate.clearCache((JsCallHandler) call, ((JsCallHandler) call).getParam("title"));
    }

    public void handleFaceDetect(JsCall jsCall) {
        // Width, isFaceDetect and actionNumber are converted with NumberParser.parse; the other
        // parameters stay strings.
        this.delegate.deprecatedAction((JsCallHandler) jsCall, NumberParser.parse(jsCall.getParam("width")), jsCall.getParam("idCard"), jsCall.getParam("custName"), jsCall.getParam("organization"), jsCall.getParam("secret"), NumberParser.parse(jsCall.getParam("isFaceDetect")), NumberParser.parse(jsCall.getParam("actionNumber")), jsCall.getParam("token"));
    }
}
