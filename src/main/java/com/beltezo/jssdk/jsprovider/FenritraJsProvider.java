/*
 * Exposes the JavaScript-callable methods of the bridge. Each public method takes a JsCall,
 * extracts its query parameters, and passes them either to the JsBridgeRouter built in the
 * constructor or directly to the JsBridgeApi host. Nearly every method first asks
 * TrustedHostRegistry whether the call is allowed and returns without replying if it is not;
 * forwardVerifyServer and forwardPublicCall skip that check. Methods that call the host cast the
 * call to SuiJsCallFactory.JsCallHandler, so they accept only calls produced by that factory.
 * Numeric and boolean arguments go through the parse helpers at the bottom, which turn missing or
 * malformed values into 0 or false. getExtraParam reads fields from a JSON-valued extraparams
 * parameter.
 */
package com.beltezo.jssdk.jsprovider;

import android.text.TextUtils;

import com.beltezo.jssdk.SuiJsCallFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsBridgeApi;
import unnamed.JsBridgeRouter;
import unnamed.JsCall;
import unnamed.JsProvider;
import unnamed.JsSdkVersionProvider;
import unnamed.TrustedHostRegistry;

/**
 * 说明:对h5暴露的jssdk接口
 */
public class FenritraJsProvider implements JsSdkVersionProvider {
    public JsBridgeApi host;
    /**
     * Built in the constructor with this provider and the same host, so the forward* methods and
     * the direct host calls reach one host.
     */
    public JsBridgeRouter jsHelper;

    public FenritraJsProvider(JsBridgeApi h) {
        host = h;
        jsHelper = new JsBridgeRouter(this,host);
    }

    public void forwardInit(JsCall call) {
        // A denied call gets neither its success nor its error callback. Every guarded method
        // below follows this pattern.
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Router handlers take the raw JsCall, unlike the host methods below, which need the
        // JsCallHandler cast.
        jsHelper.handleInit(call);
    }

    public void forwardGetData(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleGetData(call);
    }

    public void forwardTitle(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleTitle(call);
    }

    public void forwardAlert(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleAlert(call);
    }

    public void forwardCheck(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleCheck(call);
    }

    public void forwardFaceDetect(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleFaceDetect(call);
    }

    /**
     * 不经过可信域名校验
     */
    public void forwardVerifyServer(JsCall call) {
        jsHelper.verifyServer(call);
    }

    public void forwardMonths(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleMonths(call);
    }

    public void forwardDownload(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleDownload(call);
    }

    public void forwardShareImage(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleShareImage(call);
    }

    public void forwardOrderInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleOrderInfo(call);
    }

    public void forwardAction(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleAction(call);
    }

    public void forwardShowDialog(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleShowDialog(call);
    }

    public void forwardOrder(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleOrder(call);
    }

    /**
     * This goes to the router's handleRequestInfo, not to this class's own handleRequestInfo
     * further down, which calls host.sendRequestInfo instead.
     */
    public void forwardHttpRequestInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleRequestInfo(call);
    }

    public void forwardReason(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleReason(call);
    }

    public void openMiniProgram(JsCall call)  {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        jsHelper.handleMiniProgram(call);
    }

    /**
     * 不经过可信域名校验
     */
    public void forwardPublicCall(JsCall call) {
        jsHelper.handleApiMap(call);
    }

    public void handleFinishPage(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // The cast requires a SuiJsCallFactory.JsCallHandler; a JsCall of any other class throws
        // ClassCastException here, after the trust check has passed.
        host.finishPage((SuiJsCallFactory.JsCallHandler) call);
    }

    public void requestUserInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // needLogin is passed as the raw query string, which is null if absent. The next four
        // values come from the extraparams JSON and default to empty strings.
        String needLogin = call.getParam("needLogin");
        String pNav = getExtraParam(call, "pNav");
        String loginTips = getExtraParam(call, "loginTips");
        String redirectType = getExtraParam(call, "redirectType");
        String bindPhoneTips = getExtraParam(call, "bindPhoneTips");
        // Only the text "true", in any letter case, gives true; an absent flag gives false.
        boolean isNeedShieldThirdPartyLogin = parseBooleanParam(call, "isNeedShieldThirdPartyLogin");
        host.getUserInfo((SuiJsCallFactory.JsCallHandler) call, needLogin, pNav, loginTips, redirectType, bindPhoneTips, isNeedShieldThirdPartyLogin);
    }

    public void handleClose(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Close, go-back and reload requests read no query parameters; only the handler is
        // forwarded.
        host.closeWindow((SuiJsCallFactory.JsCallHandler) call);
    }

    public void handleGoBack(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        host.goBack((SuiJsCallFactory.JsCallHandler) call);
    }

    public void handleReloadPage(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        host.reloadPage((SuiJsCallFactory.JsCallHandler) call);
    }

    public void checkHuaweiPay(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        host.isSupportHuaweiPay((SuiJsCallFactory.JsCallHandler) call);
    }

    public void handleAddBank(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // sourceType and bankName reach startVoice unchanged. forceAdd is false unless the query
        // holds "true".
        String sourceType = call.getParam("sourceType");
        String bankName = call.getParam("bankName");
        boolean forceAdd = parseBooleanParam(call, "forceAdd");
        host.startVoice((SuiJsCallFactory.JsCallHandler) call, sourceType, bankName, forceAdd);
    }

    public void handleMailType(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String mailType = call.getParam("mailType");
        // mailType reaches openPage unchanged. A missing parameter arrives as null rather than ""
        // because getParam passes on Uri.getQueryParameter's result.
        host.openPage((SuiJsCallFactory.JsCallHandler) call, mailType);
    }

    public void handleSidTask(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String sid = call.getParam("sid");
        String taskType = call.getParam("taskType");
        host.showToast((SuiJsCallFactory.JsCallHandler) call, sid, taskType);
    }

    public void handlePage(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String page = call.getParam("page");
        host.setTitle((SuiJsCallFactory.JsCallHandler) call, page);
    }

    /**
     * Pay 支付
     */
    public void handlePay(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // All three values are raw query strings. payParam is not parsed here, so any structure
        // inside it is left for host.pay.
        String channel = call.getParam("channel");
        String callbackUrl = call.getParam("callbackUrl");
        String payParam = call.getParam("payParam");
        host.pay((SuiJsCallFactory.JsCallHandler) call, channel, callbackUrl, payParam);
    }

    public void pickContacts(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        host.pickContacts((SuiJsCallFactory.JsCallHandler) call);
    }

    public void handleBusinessUniqueId(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Missing or non-numeric values become 0: Integer.parseInt(null) throws
        // NumberFormatException, which parseIntParam catches. "12" gives 12, but "12.5" gives 0.
        int businessType = parseIntParam(call, "businessType");
        int uniqueId = parseIntParam(call, "uniqueId");
        host.setScrollPosition((SuiJsCallFactory.JsCallHandler) call, businessType, uniqueId);
    }

    public void handleHideKeyboard(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Only the handler is forwarded; no query parameters are read.
        host.hideKeyboard((SuiJsCallFactory.JsCallHandler) call);
    }

    public void handleHttpRequest(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String method = call.getParam("method");
        String url = call.getParam("url");
        String data = call.getParam("data");
        String header = call.getParam("header");
        // Only jssdk_attach and jssdk_image_base64 come from extraparams. method, url, data and
        // header are top-level query parameters.
        String jssdkAttach = getExtraParam(call, "jssdk_attach");
        String jssdkImageBase64 = getExtraParam(call, "jssdk_image_base64");
        host.downloadFile((SuiJsCallFactory.JsCallHandler) call, method, url, data, header, jssdkAttach, jssdkImageBase64);
    }

    public void handleNotification(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        int businessType = parseIntParam(call, "businessType");
        int uniqueId = parseIntParam(call, "uniqueId");
        String notifyContent = call.getParam("notifyContent");
        String notifyTitle = call.getParam("notifyTitle");
        String url = call.getParam("url");
        // triggerTime is parsed as a long, so a value wider than int, such as 5000000000, arrives
        // intact. An absent value becomes 0.
        long triggerTime = parseLongParam(call, "triggerTime");
        host.addCalendarEvent((SuiJsCallFactory.JsCallHandler) call, businessType, uniqueId, notifyContent, notifyTitle, url, triggerTime);
    }

    public void handleShowAlert(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String showAlert = call.getParam("showAlert");
        // showAlert is passed to playAudio as text, without boolean parsing.
        host.playAudio((SuiJsCallFactory.JsCallHandler) call, showAlert);
    }

    public void handleLocation(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // The cast is done once and the handler is reused for every parameter read, so a call of
        // another class fails before anything is parsed.
        SuiJsCallFactory.JsCallHandler jsCallHandler = (SuiJsCallFactory.JsCallHandler) call;
        // Double.parseDouble(null) throws NullPointerException rather than NumberFormatException,
        // and parseDoubleParam's catch-all turns both into 0.0. "116.4" gives 116.4, and a missing
        // longitude gives 0.0.
        double longitude = parseDoubleParam(jsCallHandler, "longitude");
        double latitude = parseDoubleParam(jsCallHandler, "latitude");
        String addr = jsCallHandler.getParam("addr");
        int positionType = parseIntParam(jsCallHandler, "positionType");
        host.openMap(jsCallHandler, longitude, latitude, addr, positionType);

    }

    public void handleKeyValue(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String key = call.getParam("key");
        String value = call.getParam("value");
        // key and value go to removeData as given; each is null when absent from the query.
        host.removeData((SuiJsCallFactory.JsCallHandler) call, key, value);
    }

    public void handleKey(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String key = call.getParam("key");
        // Only key is read; unlike handleKeyValue, no value parameter is forwarded.
        host.setShareData((SuiJsCallFactory.JsCallHandler) call, key);
    }

    public void handleEnable(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // enable is not converted with parseBooleanParam, so logEvent receives the exact query
        // text.
        String enable = call.getParam("enable");
        host.logEvent((SuiJsCallFactory.JsCallHandler) call, enable);
    }


    public void handleShare(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Eleven share fields are read as raw strings and passed by position. When adding a field,
        // keep this argument order in step with shareWebPage's parameter list.
        String title = call.getParam("title");
        String content = call.getParam("content");
        String url = call.getParam("url");
        String img = call.getParam("img");
        String type = call.getParam("type");
        String shareWay = call.getParam("shareWay");
        String shareSource = call.getParam("shareSource");
        String shareChannelType = call.getParam("shareChannelType");
        String miniProgramId = call.getParam("miniProgramId");
        String miniProgramPath = call.getParam("miniProgramPath");
        String miniProgramType = call.getParam("miniProgramType");
        host.shareWebPage((SuiJsCallFactory.JsCallHandler) call, title, content, url, img, type, shareWay, shareSource, shareChannelType, miniProgramId, miniProgramPath, miniProgramType);
    }

    public void handleToken(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String token = call.getParam("token");
        // The token is forwarded as query text that Uri.getQueryParameter has already
        // percent-decoded.
        host.faceRecognition((SuiJsCallFactory.JsCallHandler) call, token);
    }

    public void handleMsgType(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String msg = call.getParam("msg");
        String type = call.getParam("type");
        host.saveData((SuiJsCallFactory.JsCallHandler) call, msg, type);
    }


    public void handleVibrate(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        host.vibrate((SuiJsCallFactory.JsCallHandler) call);
    }

    public void handleNameTypeAmountTime(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // name is read first, but the call below passes type before name.
        String name = call.getParam("name");
        int type = parseIntParam(call, "type");
        double amount = parseDoubleParam(call, "amount");
        // amount "12.50" gives 12.5. An empty amount also gives 0.0, since parseDouble("") throws
        // NumberFormatException. time uses the long range and cycle the int range.
        long time = parseLongParam(call, "time");
        int cycle = parseIntParam(call, "cycle");
        host.recordPayment((SuiJsCallFactory.JsCallHandler) call,type,name,amount,time,cycle);
    }

    public void handlePermissionCode(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler jsCallHandler = (SuiJsCallFactory.JsCallHandler) call;
        // permissionCode defaults to 0 when missing or not an integer: "3" gives 3, but "3a" gives
        // 0.
        int permissionCode = parseIntParam(jsCallHandler, "permissionCode");
        host.setOrientation(jsCallHandler, permissionCode);
    }

    public void handleRefetchProduct(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String refetch = call.getParam("refetch");
        String productName = call.getParam("productName");
        // refetch stays a string, so readData receives the text exactly as sent.
        host.readData((SuiJsCallFactory.JsCallHandler) call, refetch, productName);
    }

    /**
     * 设置重新刷新和关闭按钮是否显示
     */
    public void handleRefreshCloseButton(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Both flags default to false when absent. "TRUE" also counts as true, because
        // parseBoolean ignores case.
        boolean enablePullRefresh = parseBooleanParam(call, "enablePullRefresh");
        boolean hideCloseButton = parseBooleanParam(call, "hideCloseButton");
        host.setNavigationVisible((SuiJsCallFactory.JsCallHandler) call, enablePullRefresh, hideCloseButton);
    }

    public void handleBusinessUnique(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        int businessType = parseIntParam(call, "businessType");
        int uniqueId = parseIntParam(call, "uniqueId");
        // Parses the same two fields as handleBusinessUniqueId but forwards them to setScrollSize
        // instead of setScrollPosition.
        host.setScrollSize((SuiJsCallFactory.JsCallHandler) call, businessType, uniqueId);
    }

    public void handleScanParams(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // All eight values are raw strings. width and size stay text here, unlike handleImageSize,
        // which parses them as ints.
        String scanType = call.getParam("scanType");
        String orientation = call.getParam("orientation");
        String width = call.getParam("width");
        String organization = call.getParam("organization");
        String secret = call.getParam("secret");
        String idCard = call.getParam("idCard");
        String imgType = call.getParam("imgType");
        String size = call.getParam("size");
        host.shareToPlatform((SuiJsCallFactory.JsCallHandler) call, scanType, orientation, width, organization, secret, idCard, imgType, size);
    }

    public void handleImageParams(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Reads the same fields as handleScanParams without scanType and idCard, and forwards them
        // to createShortcut.
        String orientation = call.getParam("orientation");
        String width = call.getParam("width");
        String organization = call.getParam("organization");
        String secret = call.getParam("secret");
        String imgType = call.getParam("imgType");
        String size = call.getParam("size");
        host.createShortcut((SuiJsCallFactory.JsCallHandler) call, orientation, width, organization, secret, imgType, size);
    }

    public void handleLoginLoanCode(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String loginName = call.getParam("loginName");
        String loanCode = call.getParam("loanCode");
        host.showDialog((SuiJsCallFactory.JsCallHandler) call, loginName, loanCode);

    }

    public void handleBankCardHolder(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // The three bank-card fields are passed unparsed, so lastFourNumber keeps leading zeros,
        // as in "0042".
        SuiJsCallFactory.JsCallHandler jsCallHandler = (SuiJsCallFactory.JsCallHandler) call;
        String bankCode = jsCallHandler.getParam("bankCode");
        String holderName = jsCallHandler.getParam("holderName");
        String lastFourNumber = jsCallHandler.getParam("lastFourNumber");
        host.sendSms(jsCallHandler, bankCode, holderName, lastFourNumber);
    }

    public void handleBankNumber(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String bankName = call.getParam("bankName");
        String bankNum = call.getParam("bankNum");
        // bankNum stays a string, so it is not limited to a numeric range the way parseLongParam's
        // result would be.
        host.callPhone((SuiJsCallFactory.JsCallHandler) call, bankName, bankNum);
    }

    public void handleImageSize(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Each dimension is parsed on its own: one bad value becomes 0 without affecting the
        // others, and each failure prints its own stack trace.
        int type = parseIntParam(call, "type");
        int width = parseIntParam(call, "width");
        int height = parseIntParam(call, "height");
        int size = parseIntParam(call, "size");
        host.setPadding((SuiJsCallFactory.JsCallHandler) call, type, width, height, size);
    }

    public void handleEncrypt(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // encrypt is read here as an ordinary query parameter. The same key also makes
        // dispatchResult encrypt this call's reply when sStorage is set and the result is
        // non-null.
        String encrypt = call.getParam("encrypt");
        host.openUrl((SuiJsCallFactory.JsCallHandler) call, encrypt);
    }

    public void handleRequestInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Like handleEncrypt, the encrypt value passed here is also what dispatchResult uses to
        // decide whether to encrypt the reply.
        String encrypt = call.getParam("encrypt");
        String requestInfo = call.getParam("requestInfo");
        host.sendRequestInfo((SuiJsCallFactory.JsCallHandler) call, encrypt, requestInfo);
    }

    public void handleMetadata(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        String metadata = call.getParam("metadata");
        // metadata is handed to loadImage as one opaque string. Unlike extraparams, no JSON
        // parsing happens here.
        host.loadImage((SuiJsCallFactory.JsCallHandler) call, metadata);
    }

    /**
     * 获取版本号
     */
    @Override
    public String getVersion(){
        return "0.8.3";
    }

    /**
     * Returns true only for "true" in any letter case. null, "" and "1" all give false.
     */
    public final boolean parseBooleanParam(JsCall call, String paramKey) {
        boolean value = false;
        try {
            value = Boolean.parseBoolean(call.getParam(paramKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Falls back to 0 on any exception: null throws NullPointerException, and "" or "abc" throw
     * NumberFormatException. "1e3" parses to 1000.0.
     */
    public final double parseDoubleParam(JsCall call, String paramKey) {
        double value = 0;
        try {
            value = Double.parseDouble(call.getParam(paramKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 从 extraparams 参数的 JSON 中读取字段
     */
    public final String getExtraParam(JsCall call, String paramKey) {
        // Re-parses the extraparams JSON on every call, so requestUserInfo decodes it four times.
        // With extraparams={"pNav":"home"}, pNav gives "home" and loginTips gives "", because
        // optString returns "" for a missing key. An absent, empty or malformed extraparams also
        // gives "".
        String value = call.getParam("extraparams");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject obj = new JSONObject(value);
                return obj.optString(paramKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Integer.parseInt accepts only an optional sign and decimal digits: "-7" gives -7, while "
     * 7", "7.0", null or a number past the int range give 0.
     */
    public final int parseIntParam(JsCall call, String paramKey) {
        int value = 0;
        try {
            value = Integer.parseInt(call.getParam(paramKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same fallback as parseIntParam but over the long range, so "2147483648" parses
     * instead of becoming 0.
     */
    public final long parseLongParam(JsCall call, String paramKey) {
        long value = 0;
        try {
            value = Long.parseLong(call.getParam(paramKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
