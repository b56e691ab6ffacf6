package com.beltezo.jsbridge.compiler.jssdk;

import com.beltezo.jssdk.jsprovider.FenritraJsProvider;

import unnamed.JsCall;
import unnamed.JsMethod;
import unnamed.JsProvider;

/**
 * Every entry in mProviderMethods needs a branch in providerJsMethod with the same name and
 * version, or it is listed yet returns false.
 */
public final class FenritraJsProviderProxy implements JsProvider {
    private final FenritraJsProvider mJSProvider;
    /**
     * All entries share version 12001, so a call with any other version is refused even when the
     * name matches.
     */
    private final JsMethod[] mProviderMethods = new JsMethod[] {
            new JsMethod("getSupportAPIMap",12001),
            new JsMethod("getClientInfo",12001),
            new JsMethod("getUserInfo",12001),
            new JsMethod("setDataToClient",12001),
            new JsMethod("getCacheData",12001),
            new JsMethod("fetchContacts",12001),
            new JsMethod("uploadPic",12001),
            new JsMethod("requestImagePreview",12001),
            new JsMethod("downloadImage",12001),
            new JsMethod("requestCaptureScreenToShare",12001),
            new JsMethod("share",12001),
            new JsMethod("setTitle",12001),
            new JsMethod("configBackButton",12001),
            new JsMethod("configNavigationRightButtons",12001),
            new JsMethod("close",12001),
            new JsMethod("webViewConfig",12001),
            new JsMethod("openSystemSetting",12001),
            new JsMethod("getNotificationStatus",12001),
            new JsMethod("encryptString",12001),
            new JsMethod("downloadFile",12001),
            new JsMethod("requestLogout",12001),
            new JsMethod("requestLaunchMiniProgram",12001),
            new JsMethod("startLiveness",12001),
            new JsMethod("requestUploadContacts",12001),
            new JsMethod("requestCallRecords",12001),
            new JsMethod("getDeviceNotchParams",12001),
            new JsMethod("getDeviceFingerprint",12001),
            new JsMethod("goBack",12001),
            new JsMethod("toast",12001),
            new JsMethod("guideEvaluate",12001),
            new JsMethod("pickContacts",12001),
            new JsMethod("moxieDataImport",12001),
            new JsMethod("requestCrossDomainData",12001),
            new JsMethod("startScanIdCard",12001),
            new JsMethod("startScanBankCard",12001),
            new JsMethod("config",12001),
            new JsMethod("requestSetRemind",12001),
            new JsMethod("requestCancelRemind",12001),
            new JsMethod("requestRemindStatus",12001),
            new JsMethod("getDataSource",12001),
            new JsMethod("getCardInfo",12001),
            new JsMethod("isSupportHuaweiPay",12001),
            new JsMethod("pay",12001),
            new JsMethod("getBankCardStatus",12001),
            new JsMethod("knDataImport",12001),
            new JsMethod("getPhoneByOneKeyStatus",12001),
            new JsMethod("startGetPhoneByOneKey",12001),
            new JsMethod("mailDirectImport",12001),
            new JsMethod("createLivingBill",12001),
            new JsMethod("requestSmsRecords",12001),
            new JsMethod("getPermissionStatus",12001),
            new JsMethod("setEnableScreenShot",12001),
            new JsMethod("fetchWebLoanData",12001),
            new JsMethod("createVirtualEbankCard",12001),
            new JsMethod("importSMSBill",12001),
            new JsMethod("startNavigate",12001),
            new JsMethod("startFaceVerification",12001)
    };

    public FenritraJsProviderProxy(FenritraJsProvider jsProvider) {
        this.mJSProvider = jsProvider;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && FenritraJsProviderProxy.class == o.getClass()) {
            FenritraJsProviderProxy other = (FenritraJsProviderProxy) o;
            return mJSProvider != null ? mJSProvider.equals(other.mJSProvider) : other.mJSProvider == null;
        }
        return false;
    }

    @Override public JsMethod[] getMethods() {
        return mProviderMethods;
    }

    /**
     * Names are unique, so branch order only changes how many compares run. Callers pass the
     * string, not the Java name, so a handler can be renamed only if its branch follows.
     */
    @Override public boolean providerJsMethod(JsCall jsCall, String method, int version) {
        // getSupportAPIMap goes to forwardPublicCall, not to a method of the same name.
        if (method.equals("getSupportAPIMap") && version == 12001) {
            mJSProvider.forwardPublicCall(jsCall);
            return true;
        }
        if (method.equals("getClientInfo") && version == 12001) {
            mJSProvider.forwardHttpRequestInfo(jsCall);
            return true;
        }
        // Served by requestUserInfo; the JS name and the Java name differ.
        if (method.equals("getUserInfo") && version == 12001) {
            mJSProvider.requestUserInfo(jsCall);
            return true;
        }
        // setDataToClient and getCacheData map to handleKeyValue and handleKey.
        if (method.equals("setDataToClient") && version == 12001) {
            mJSProvider.handleKeyValue(jsCall);
            return true;
        }
        if (method.equals("getCacheData") && version == 12001) {
            mJSProvider.handleKey(jsCall);
            return true;
        }
        // fetchContacts is served by handleRefetchProduct, unlike pickContacts further down.
        if (method.equals("fetchContacts") && version == 12001) {
            mJSProvider.handleRefetchProduct(jsCall);
            return true;
        }
        // uploadPic is served by handleImageSize.
        if (method.equals("uploadPic") && version == 12001) {
            mJSProvider.handleImageSize(jsCall);
            return true;
        }
        if (method.equals("requestImagePreview") && version == 12001) {
            mJSProvider.forwardOrder(jsCall);
            return true;
        }
        if (method.equals("downloadImage") && version == 12001) {
            mJSProvider.forwardShareImage(jsCall);
            return true;
        }
        if (method.equals("requestCaptureScreenToShare") && version == 12001) {
            mJSProvider.forwardShowDialog(jsCall);
            return true;
        }
        if (method.equals("share") && version == 12001) {
            mJSProvider.handleShare(jsCall);
            return true;
        }
        if (method.equals("setTitle") && version == 12001) {
            mJSProvider.forwardTitle(jsCall);
            return true;
        }
        if (method.equals("configBackButton") && version == 12001) {
            mJSProvider.forwardAction(jsCall);
            return true;
        }
        if (method.equals("configNavigationRightButtons") && version == 12001) {
            mJSProvider.forwardCheck(jsCall);
            return true;
        }
        if (method.equals("close") && version == 12001) {
            mJSProvider.handleClose(jsCall);
            return true;
        }
        // webViewConfig is served by handleRefreshCloseButton.
        if (method.equals("webViewConfig") && version == 12001) {
            mJSProvider.handleRefreshCloseButton(jsCall);
            return true;
        }
        // openSystemSetting is served by handlePage.
        if (method.equals("openSystemSetting") && version == 12001) {
            mJSProvider.handlePage(jsCall);
            return true;
        }
        if (method.equals("getNotificationStatus") && version == 12001) {
            mJSProvider.forwardInit(jsCall);
            return true;
        }
        if (method.equals("encryptString") && version == 12001) {
            mJSProvider.forwardOrderInfo(jsCall);
            return true;
        }
        if (method.equals("downloadFile") && version == 12001) {
            mJSProvider.forwardDownload(jsCall);
            return true;
        }
        if (method.equals("requestLogout") && version == 12001) {
            mJSProvider.forwardReason(jsCall);
            return true;
        }
        // The JS name keeps the request prefix, but the handler drops it.
        if (method.equals("requestLaunchMiniProgram") && version == 12001) {
            mJSProvider.openMiniProgram(jsCall);
            return true;
        }
        if (method.equals("startLiveness") && version == 12001) {
            mJSProvider.forwardFaceDetect(jsCall);
            return true;
        }
        if (method.equals("requestUploadContacts") && version == 12001) {
            mJSProvider.forwardAlert(jsCall);
            return true;
        }
        if (method.equals("requestCallRecords") && version == 12001) {
            mJSProvider.forwardMonths(jsCall);
            return true;
        }
        if (method.equals("getDeviceNotchParams") && version == 12001) {
            mJSProvider.handleHideKeyboard(jsCall);
            return true;
        }
        // getDeviceFingerprint is served by handleMetadata.
        if (method.equals("getDeviceFingerprint") && version == 12001) {
            mJSProvider.handleMetadata(jsCall);
            return true;
        }
        if (method.equals("goBack") && version == 12001) {
            mJSProvider.handleGoBack(jsCall);
            return true;
        }
        // toast and guideEvaluate map to handleMsgType and forwardGetData.
        if (method.equals("toast") && version == 12001) {
            mJSProvider.handleMsgType(jsCall);
            return true;
        }
        if (method.equals("guideEvaluate") && version == 12001) {
            mJSProvider.forwardGetData(jsCall);
            return true;
        }
        if (method.equals("pickContacts") && version == 12001) {
            mJSProvider.pickContacts(jsCall);
            return true;
        }
        // moxieDataImport is served by handleSidTask.
        if (method.equals("moxieDataImport") && version == 12001) {
            mJSProvider.handleSidTask(jsCall);
            return true;
        }
        // requestCrossDomainData is served by handleHttpRequest.
        if (method.equals("requestCrossDomainData") && version == 12001) {
            mJSProvider.handleHttpRequest(jsCall);
            return true;
        }
        // The ID card scan maps to handleScanParams, and the bank card scan to handleImageParams.
        if (method.equals("startScanIdCard") && version == 12001) {
            mJSProvider.handleScanParams(jsCall);
            return true;
        }
        if (method.equals("startScanBankCard") && version == 12001) {
            mJSProvider.handleImageParams(jsCall);
            return true;
        }
        if (method.equals("config") && version == 12001) {
            mJSProvider.forwardVerifyServer(jsCall);
            return true;
        }
        // The three remind calls map, in order, to handleNotification, handleBusinessUniqueId and
        // handleBusinessUnique.
        if (method.equals("requestSetRemind") && version == 12001) {
            mJSProvider.handleNotification(jsCall);
            return true;
        }
        if (method.equals("requestCancelRemind") && version == 12001) {
            mJSProvider.handleBusinessUniqueId(jsCall);
            return true;
        }
        if (method.equals("requestRemindStatus") && version == 12001) {
            mJSProvider.handleBusinessUnique(jsCall);
            return true;
        }
        // getDataSource and getCardInfo map to two distinct handlers, handleRequestInfo and
        // handleEncrypt.
        if (method.equals("getDataSource") && version == 12001) {
            mJSProvider.handleRequestInfo(jsCall);
            return true;
        }
        if (method.equals("getCardInfo") && version == 12001) {
            mJSProvider.handleEncrypt(jsCall);
            return true;
        }
        if (method.equals("isSupportHuaweiPay") && version == 12001) {
            mJSProvider.checkHuaweiPay(jsCall);
            return true;
        }
        if (method.equals("pay") && version == 12001) {
            mJSProvider.handlePay(jsCall);
            return true;
        }
        // getBankCardStatus and knDataImport map to handleBankNumber and handleAddBank.
        if (method.equals("getBankCardStatus") && version == 12001) {
            mJSProvider.handleBankNumber(jsCall);
            return true;
        }
        if (method.equals("knDataImport") && version == 12001) {
            mJSProvider.handleAddBank(jsCall);
            return true;
        }
        if (method.equals("getPhoneByOneKeyStatus") && version == 12001) {
            mJSProvider.handleReloadPage(jsCall);
            return true;
        }
        if (method.equals("startGetPhoneByOneKey") && version == 12001) {
            mJSProvider.handleVibrate(jsCall);
            return true;
        }
        // mailDirectImport and createLivingBill map to handleMailType and
        // handleNameTypeAmountTime.
        if (method.equals("mailDirectImport") && version == 12001) {
            mJSProvider.handleMailType(jsCall);
            return true;
        }
        if (method.equals("createLivingBill") && version == 12001) {
            mJSProvider.handleNameTypeAmountTime(jsCall);
            return true;
        }
        // requestSmsRecords is served by handleShowAlert.
        if (method.equals("requestSmsRecords") && version == 12001) {
            mJSProvider.handleShowAlert(jsCall);
            return true;
        }
        // getPermissionStatus and setEnableScreenShot map to handlePermissionCode and
        // handleEnable.
        if (method.equals("getPermissionStatus") && version == 12001) {
            mJSProvider.handlePermissionCode(jsCall);
            return true;
        }
        if (method.equals("setEnableScreenShot") && version == 12001) {
            mJSProvider.handleEnable(jsCall);
            return true;
        }
        // fetchWebLoanData and createVirtualEbankCard map to handleLoginLoanCode and
        // handleBankCardHolder.
        if (method.equals("fetchWebLoanData") && version == 12001) {
            mJSProvider.handleLoginLoanCode(jsCall);
            return true;
        }
        if (method.equals("createVirtualEbankCard") && version == 12001) {
            mJSProvider.handleBankCardHolder(jsCall);
            return true;
        }
        if (method.equals("importSMSBill") && version == 12001) {
            mJSProvider.handleFinishPage(jsCall);
            return true;
        }
        // startNavigate and startFaceVerification map to handleLocation and handleToken.
        if (method.equals("startNavigate") && version == 12001) {
            mJSProvider.handleLocation(jsCall);
            return true;
        }
        if (method.equals("startFaceVerification") && version == 12001) {
            mJSProvider.handleToken(jsCall);
            return true;
        }
        // Reached for unknown names and for any version other than 12001.
        return false;
    }
}
