/*
 * Serves the bridge method names, one public method per name, each taking the JsCall built for the
 * page's request. Every method except config first asks the TrustedHostRegistry singleton whether
 * the call is allowed, and returns at once without a reply when it is not. Allowed calls either go
 * unchanged to a method on the shared handler router, or are cast to
 * SuiJsCallFactory.JsCallHandler and have their named parameters read. The handler field must be
 * assigned before any call that reaches it. getVersion reports a fixed version string.
 */
package com.beltezo.jssdk;

import android.text.TextUtils;

import unnamed.JsBridgeApi;
import unnamed.JsBridgeRouter;
import unnamed.JsCall;
import unnamed.JsSdkVersionProvider;
import unnamed.NumberParser;
import unnamed.TrustedHostRegistry;

/**
 * Not final and with a public field; the proxy forwards to one instance, whose handler can be
 * reassigned at any time.
 */
public class JsSdkProvider implements JsSdkVersionProvider {

    /**
     * Router for the calls forwarded without local parsing. There is no null check, so a call that
     * passes the host check while this field is null throws a NullPointerException.
     */
    public JsBridgeRouter handler;

    @Override
    public String getVersion() {
        // Fixed string, the same on every call.
        return "1.4";
    }

    public void config(JsCall call) {
        // Skips the TrustedHostRegistry check that every other method runs, so verifyServer sees
        // every config call, whether or not the host is allowed.
        handler.verifyServer(call);
    }

    public void getSupportAPIMap(JsCall call) {
        // A refused call returns with nothing sent back, and the proxy still reports it as
        // handled. The registry instance is fetched on each call rather than kept in a field.
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // Passes the same call object on; nothing is read or checked here beyond the host test.
        handler.handleApiMap(call);
    }

    public void getClientInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        handler.handleRequestInfo(call);
    }

    public void getUserInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // The flag is read before the cast, so this lookup runs even for a call that then fails
        // the cast.
        String needLogin = call.getParam("needLogin");
        // The call must be a SuiJsCallFactory.JsCallHandler, or this cast throws ClassCastException.
        // The cast runs after the host check, so a refused call of another type simply returns
        // instead of throwing.
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    /**
     * 存储数据到客户端
     */
    public void setDataToClient(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Here the cast comes before the reads, so a call of another type throws before any
        // parameter is looked up.
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        // type, key and value are read as raw strings, with no null or empty check.
        String type = call.getParam("type");
        String key = call.getParam("key");
        String value = call.getParam("value");
        throw null;
    }

    /**
     * 获取客户端缓存数据
     */
    public void getCacheData(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String type = call.getParam("type");
        String key = call.getParam("key");
        throw null;
    }

    public void requestImagePreview(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Routed to handleOrder. Bridge names and router method names differ throughout this
        // class, so read each one-line body to see which router method serves a name.
        handler.handleOrder(call);
    }

    public void uploadPic(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String width = call.getParam("width");
        String height = call.getParam("height");
        String size = call.getParam("size");
        // Only type is parsed, inside its own try block, so a bad value is logged and the method
        // carries on.
        try{
            String type = call.getParam("type");
            // Null and empty strings both skip the parse. Example: "2" gives 2, "" skips, and
            // "abc" throws a NumberFormatException that the catch below prints.
            if(!TextUtils.isEmpty(type)){
                int picType = Integer.parseInt(type);
            }
        }catch (Exception e){
            // Prints the stack trace only; the caller gets no error for a bad type.
            e.printStackTrace();
        }
        throw null;
    }

    public void startScanIdCard(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String organization = call.getParam("organization");
        String secret = call.getParam("secret");
        String width = call.getParam("width");
        String height = call.getParam("height");
        String scanType = call.getParam("scanType");
        String orientation = call.getParam("orientation");
        throw null;
    }

    public void downloadImage(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        handler.handleShareImage(call);
    }

    public void startScanBankCard(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Parameters are read before the cast here, so with a wrong call type all five lookups run
        // before the ClassCastException.
        String organization = call.getParam("organization");
        String secret = call.getParam("secret");
        String width = call.getParam("width");
        String height = call.getParam("height");
        String orientation = call.getParam("orientation");
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void requestUploadPhotoByFace(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String size = call.getParam("size");
        throw null;
    }

    public void startLiveness(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        handler.handleFaceDetect(call);
    }

    public void getLocation(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void requestCaptureScreenToShare(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // requestCaptureScreenToShare is served by handleShowDialog, with the call passed on
        // untouched.
        handler.handleShowDialog(call);
    }

    public void share(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String title = call.getParam("title");
        String content = call.getParam("content");
        String url = call.getParam("url");
        // The page's key is img, not image; renaming the variable does not change the key the page
        // must send.
        String image = call.getParam("img");
        String shareType = call.getParam("shareType");
        String specialContent = call.getParam("specialContent");
        String specialTitle = call.getParam("specialTitle");
        String specialImage = call.getParam("specialImage");
        throw null;
    }

    public void setTitle(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        handler.handleTitle(call);
    }

    public void configBackButton(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // configBackButton is served by handleAction.
        handler.handleAction(call);
    }

    public void configNavigationRightButtons(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // configNavigationRightButtons is served by handleCheck.
        handler.handleCheck(call);
    }

    public void configNavigationBarStyle(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String style = call.getParam("style");
        throw null;
    }

    public void configBanner(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String left = call.getParam("left");
        String top = call.getParam("top");
        String right = call.getParam("right");
        String bottom = call.getParam("bottom");
        throw null;
    }

    public void requestUploadContacts(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        handler.handleAlert(call);
    }

    public void requestCallRecords(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // requestCallRecords is served by handleMonths.
        handler.handleMonths(call);
    }

    public void selectAndUploadContact(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void replyPostThread(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String username = call.getParam("username");
        throw null;
    }

    public void requestPostThreadInfo(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        // Numeric fields go through NumberParser while names, titles and content stay strings. How
        // a null or non-numeric value is treated is decided in NumberParser, not here.
        NumberParser.parse(call.getParam("postType"));
        NumberParser.parse(call.getParam("fid"));
        NumberParser.parse(call.getParam("groupId"));
        String groupName = call.getParam("groupName");
        String threadTitle = call.getParam("threadTitle");
        String treadContent = call.getParam("threadContent");
        NumberParser.parse(call.getParam("topicId"));
        String topicName = call.getParam("topicName");
        throw null;
    }

    /**
     * 开户状态通知
     */
    public void updateOpenAccountState(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        // state is the only parameter and it goes through NumberParser.
        NumberParser.parse(call.getParam("state"));
        throw null;
    }

    public void requestTaobaoLogin(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String loginUrl = call.getParam("loginUrl");
        String loginSuccessUrl = call.getParam("loginSuccessUrl");
        throw null;
    }

    public void close(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // The close name reaches handleGetData with the call unchanged.
        handler.handleGetData(call);
    }

    public void enablePullRefresh(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String enable = call.getParam("enable");
        throw null;
    }

    /**
     * 获取微信预支付信息
     */
    public void requestWechatPrepay(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // Keys are case-sensitive and differ from the variables: prepayid is all lower case, and
        // package is read into pkg because package is a reserved word in Java.
        String prepayId = call.getParam("prepayid");
        String sign = call.getParam("sign");
        String noncestr = call.getParam("noncestr");
        String pkg = call.getParam("package");
        String timestamp = call.getParam("timestamp");
        String appId = call.getParam("appId");
        String partnerId = call.getParam("partnerId");
        // The cast follows the seven reads, so they all run even when the call is of another type.
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void requestQQPay(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String bargainorId = call.getParam("bargainorId");
        String tokenId = call.getParam("tokenId");
        String appId = call.getParam("appId");
        String pubAcc = call.getParam("pubAcc");
        String pubAccHint = call.getParam("pubAccHint");
        String timeStamp = call.getParam("timeStamp");
        String sig = call.getParam("sig");
        String sigType = call.getParam("sigType");
        String serialNumber = call.getParam("serialNumber");
        String nonce = call.getParam("nonce");
        throw null;
    }

    /**
     * 调用华为Pay
     */
    public void requestHWPay(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        String productName = call.getParam("productName");
        String productDesc = call.getParam("productDesc");
        String amount = call.getParam("amount");
        String merchantId = call.getParam("merchantId");
        String merchantName = call.getParam("merchantName");
        String sdkChannel = call.getParam("sdkChannel");
        String serviceCatalog = call.getParam("serviceCatalog");
        String sign = call.getParam("sign");
        // As with the prepay method, the eight reads run before the cast.
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void openNotificationSetting(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    /**
     * 检查通知栏的状态
     */
    public void getNotificationStatus(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        // getNotificationStatus is served by handleInit.
        handler.handleInit(call);
    }

    /**
     * 获取到荣耀任务状态
     */
    public void getHonorTaskState(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        NumberParser.parse(call.getParam("taskId"));
        throw null;
    }

    /**
     * 上报荣耀勋章
     */
    public void honorMedalTaskComplete(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        // showType and taskId go through NumberParser; result stays a string.
        NumberParser.parse(call.getParam("showType"));
        NumberParser.parse(call.getParam("taskId"));
        String result = call.getParam("result");
        throw null;
    }

    /**
     * 注册底部导航栏
     */
    public void requestAddBottomboardItem(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String type = call.getParam("type");
        String id = call.getParam("id");
        // The key is position; only the local variable is spelled differently.
        String postion = call.getParam("position");
        throw null;
    }

    public void requestSecurityKeypad(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    /**
     * 通知客户端订阅完成
     */
    public void notifyClientSubscribeCompleted(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void updateApp(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }

    public void generatePassword(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String account = call.getParam("account");
        throw null;
    }

    public void encryptString(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // encryptString is served by handleOrderInfo with the call unchanged.
        handler.handleOrderInfo(call);
    }

    public void downloadFile(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // downloadFile is served by handleDownload.
        handler.handleDownload(call);
    }

    public void requestLogout(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        // requestLogout is served by handleReason.
        handler.handleReason(call);
    }

    public void requestCrossDomainData(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String type = call.getParam("type");
        String url = call.getParam("url");
        String params = call.getParam("params");
        throw null;
    }

    public void getTongdunBlackbox(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        throw null;
    }
    public void requestLaunchMiniProgram(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }


        // Hands the call to handleMiniProgram only after the host check passes.
        handler.handleMiniProgram(call);

    }

    public void registerEventObserver(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        // The event name is read as a plain string; unregisterEventObserver below reads the same
        // key.
        String event = call.getParam("event");
        throw null;
    }

    public void unregisterEventObserver(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String event = call.getParam("event");
        throw null;
    }


    public void startFaceVerification(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        // Reached through the last branch of the proxy's chain; token is read only after the cast.
        String token = call.getParam("token");
        throw null;
    }

    public void queryTransactions(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }

        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String params = call.getParam("params");
        throw null;
    }

    public void requestSharePreview(JsCall call) {
        if (!TrustedHostRegistry.getInstance().allowsRequest(call)) {
            return;
        }
        SuiJsCallFactory.JsCallHandler wrappedCall = (SuiJsCallFactory.JsCallHandler) call;
        String title = call.getParam("title");
        String content = call.getParam("content");
        String url = call.getParam("url");
        String img = call.getParam("img");
        String shareType = call.getParam("shareType");
        String specialContent = call.getParam("specialContent");
        String specialTitle = call.getParam("specialTitle");
        // Besides the keys that share reads, this reads previewUrl, qrUrl and qrText, and it does
        // not read specialImage.
        String previewUrl = call.getParam("previewUrl");
        String qrUrl = call.getParam("qrUrl");
        String qrText = call.getParam("qrText");
        throw null;
    }

}
