/*
 * Exposes a JsSdkProvider to the bridge through the JsProvider interface. getMethods publishes a
 * fixed table of method names, each tagged with the number 12001. providerJsMethod takes an
 * incoming name and number and forwards the JsCall to the JsSdkProvider method of the same name.
 * The table and the dispatch chain list the same names in the same order, so any name the bridge
 * learns from getMethods can be routed by providerJsMethod. The proxy keeps no state beyond the
 * wrapped provider and the table, and does no checks of its own; the host checks happen inside the
 * provider methods it calls.
 */
package com.beltezo.jsbridge.compiler.jssdk;

import com.beltezo.jssdk.JsSdkProvider;

import unnamed.JsCall;
import unnamed.JsMethod;
import unnamed.JsProvider;

/**
 * Final, so the exact-class test in equals can only ever meet instances of this one class.
 */
public final class JsSdkProviderProxy implements JsProvider {
    /**
     * Table handed out by getMethods. Each name here has a branch in providerJsMethod with the
     * same name and the same number 12001. An entry added without a matching branch would be
     * listed to the bridge, yet providerJsMethod would answer false for it. It is built once per
     * proxy instance and this class never writes to it afterwards.
     */
    private final JsMethod[] mProviderMethods = { 
    new JsMethod("getSupportAPIMap", 12001),
     new JsMethod("getClientInfo", 12001),
     new JsMethod("getUserInfo", 12001),
     new JsMethod("setDataToClient", 12001), 
     new JsMethod("getCacheData", 12001), 
     new JsMethod("requestImagePreview", 12001), 
     new JsMethod("uploadPic", 12001), 
     new JsMethod("startScanIdCard", 12001), 
     new JsMethod("downloadImage", 12001), 
     new JsMethod("startScanBankCard", 12001), 
     new JsMethod("requestUploadPhotoByFace", 12001), 
     new JsMethod("startLiveness", 12001), 
     new JsMethod("getLocation", 12001), 
     new JsMethod("requestCaptureScreenToShare", 12001),
     new JsMethod("share", 12001), 
     new JsMethod("setTitle", 12001), 
     new JsMethod("configBackButton", 12001), 
     new JsMethod("configNavigationRightButtons", 12001),
     new JsMethod("configNavigationBarStyle", 12001), 
     new JsMethod("configBanner", 12001), 
     new JsMethod("requestUploadContacts", 12001), 
     new JsMethod("requestCallRecords", 12001),
     new JsMethod("selectAndUploadContact", 12001), 
     new JsMethod("replyPostThread", 12001), 
     new JsMethod("requestPostThreadInfo", 12001),
     new JsMethod("updateOpenAccountState", 12001), 
     new JsMethod("requestTaobaoLogin", 12001), 
     new JsMethod("close", 12001), 
     new JsMethod("enablePullRefresh", 12001), 
     new JsMethod("requestWechatPrepay", 12001),
     new JsMethod("requestQQPay", 12001), 
     new JsMethod("requestHWPay", 12001), 
     new JsMethod("openNotificationSetting", 12001), 
     new JsMethod("getNotificationStatus", 12001), 
     new JsMethod("getHonorTaskState", 12001),
     new JsMethod("honorMedalTaskComplete", 12001), 
     new JsMethod("requestAddBottomboardItem", 12001), 
     new JsMethod("requestSecurityKeypad", 12001), 
     new JsMethod("notifyClientSubscribeCompleted", 12001),
     new JsMethod("updateApp", 12001), 
     new JsMethod("generatePassword", 12001), 
     new JsMethod("encryptString", 12001), 
     new JsMethod("downloadFile", 12001), 
     new JsMethod("requestLogout", 12001), 
     new JsMethod("requestCrossDomainData", 12001), 
     new JsMethod("getTongdunBlackbox", 12001), 
     new JsMethod("requestLaunchMiniProgram", 12001), 
     new JsMethod("config", 12001), 
     new JsMethod("registerEventObserver", 12001), 
     new JsMethod("unregisterEventObserver", 12001),
     new JsMethod("queryTransactions", 12001), 
     new JsMethod("requestSharePreview", 12001),
    new JsMethod("startFaceVerification", 12001)};
    /**
     * Receives every matched call; set once in the constructor and never replaced. It is not
     * checked for null, so a proxy built with null fails with a NullPointerException only when a
     * call actually matches. equals still treats two such proxies as equal.
     */
    private final JsSdkProvider mJSProvider;

    /**
     * Wraps the given provider as it is, with no copy. Several proxies may share one provider, and
     * they then compare equal.
     */
    public JsSdkProviderProxy(JsSdkProvider jSProvider) {
        this.mJSProvider = jSProvider;
    }

    /**
     * Two proxies are equal when they wrap equal providers, or when both wrap null. The method
     * table is not compared because every instance builds the same one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument yields a null class, which fails the exact-class test below, so
        // equals(null) returns false without a NullPointerException.
        Class cls = obj != null ? obj.getClass() : null;
        // Compares class identity rather than using instanceof, so only another JsSdkProviderProxy
        // can match, never some other JsProvider.
        if (JsSdkProviderProxy.class != cls) {
            return false;
        }
        JsSdkProviderProxy jsSdkProviderProxy = (JsSdkProviderProxy) obj;
        JsSdkProvider jsSdkProvider = this.mJSProvider;
        // Null-safe comparison: this provider's own equals is used when it is present, otherwise
        // both must be null. Example: a proxy around provider p equals another proxy around p, but
        // not a proxy around null.
        if (jsSdkProvider != null ? jsSdkProvider.equals(jsSdkProviderProxy.mJSProvider) : jsSdkProviderProxy.mJSProvider == null) {
            return true;
        }
        return false;
    }

    @Override
    public JsMethod[] getMethods() {
        // Returns the field itself, not a copy. A caller that writes into the array changes what
        // this proxy reports from then on, while the hard-coded chain in providerJsMethod stays as
        // it is.
        return this.mProviderMethods;
    }

    /**
     * Name and number must both match for a branch to run. Example: (call, "share", 12001) runs
     * mJSProvider.share(call) and returns true, while (call, "share", 12000) or (call, "Share",
     * 12001) falls through every branch and returns false. A null name throws a
     * NullPointerException at the first equals. The first match ends the chain, and no name
     * appears twice.
     */
    @Override
    public boolean providerJsMethod(JsCall jsCall, String str, int i) {
        // The name is tested first, so the number is only compared once the name matches. Branch
        // order follows the table and does not affect results, because the names are distinct.
        if (str.equals("getSupportAPIMap") && i == 12001) {
            // True is returned as soon as the provider method returns. The provider may have
            // refused the call silently at its host check, and that still counts as handled here.
            this.mJSProvider.getSupportAPIMap(jsCall);
            return true;
        } else if (str.equals("getClientInfo") && i == 12001) {
            this.mJSProvider.getClientInfo(jsCall);
            return true;
        } else if (str.equals("getUserInfo") && i == 12001) {
            this.mJSProvider.getUserInfo(jsCall);
            return true;
        } else if (str.equals("setDataToClient") && i == 12001) {
            this.mJSProvider.setDataToClient(jsCall);
            return true;
        } else if (str.equals("getCacheData") && i == 12001) {
            this.mJSProvider.getCacheData(jsCall);
            return true;
        } else if (str.equals("requestImagePreview") && i == 12001) {
            this.mJSProvider.requestImagePreview(jsCall);
            return true;
        } else if (str.equals("uploadPic") && i == 12001) {
            this.mJSProvider.uploadPic(jsCall);
            return true;
        } else if (str.equals("startScanIdCard") && i == 12001) {
            this.mJSProvider.startScanIdCard(jsCall);
            return true;
        } else if (str.equals("downloadImage") && i == 12001) {
            this.mJSProvider.downloadImage(jsCall);
            return true;
        } else if (str.equals("startScanBankCard") && i == 12001) {
            this.mJSProvider.startScanBankCard(jsCall);
            return true;
        } else if (str.equals("requestUploadPhotoByFace") && i == 12001) {
            this.mJSProvider.requestUploadPhotoByFace(jsCall);
            return true;
        } else if (str.equals("startLiveness") && i == 12001) {
            this.mJSProvider.startLiveness(jsCall);
            return true;
        } else if (str.equals("getLocation") && i == 12001) {
            this.mJSProvider.getLocation(jsCall);
            return true;
        } else if (str.equals("requestCaptureScreenToShare") && i == 12001) {
            this.mJSProvider.requestCaptureScreenToShare(jsCall);
            return true;
        } else if (str.equals("share") && i == 12001) {
            this.mJSProvider.share(jsCall);
            return true;
        } else if (str.equals("setTitle") && i == 12001) {
            this.mJSProvider.setTitle(jsCall);
            return true;
        } else if (str.equals("configBackButton") && i == 12001) {
            this.mJSProvider.configBackButton(jsCall);
            return true;
        } else if (str.equals("configNavigationRightButtons") && i == 12001) {
            this.mJSProvider.configNavigationRightButtons(jsCall);
            return true;
        } else if (str.equals("configNavigationBarStyle") && i == 12001) {
            this.mJSProvider.configNavigationBarStyle(jsCall);
            return true;
        } else if (str.equals("configBanner") && i == 12001) {
            this.mJSProvider.configBanner(jsCall);
            return true;
        } else if (str.equals("requestUploadContacts") && i == 12001) {
            this.mJSProvider.requestUploadContacts(jsCall);
            return true;
        } else if (str.equals("requestCallRecords") && i == 12001) {
            this.mJSProvider.requestCallRecords(jsCall);
            return true;
        } else if (str.equals("selectAndUploadContact") && i == 12001) {
            this.mJSProvider.selectAndUploadContact(jsCall);
            return true;
        } else if (str.equals("replyPostThread") && i == 12001) {
            this.mJSProvider.replyPostThread(jsCall);
            return true;
        } else if (str.equals("requestPostThreadInfo") && i == 12001) {
            this.mJSProvider.requestPostThreadInfo(jsCall);
            return true;
        } else if (str.equals("updateOpenAccountState") && i == 12001) {
            this.mJSProvider.updateOpenAccountState(jsCall);
            return true;
        } else if (str.equals("requestTaobaoLogin") && i == 12001) {
            this.mJSProvider.requestTaobaoLogin(jsCall);
            return true;
        } else if (str.equals("close") && i == 12001) {
            this.mJSProvider.close(jsCall);
            return true;
        } else if (str.equals("enablePullRefresh") && i == 12001) {
            this.mJSProvider.enablePullRefresh(jsCall);
            return true;
        } else if (str.equals("requestWechatPrepay") && i == 12001) {
            this.mJSProvider.requestWechatPrepay(jsCall);
            return true;
        } else if (str.equals("requestQQPay") && i == 12001) {
            this.mJSProvider.requestQQPay(jsCall);
            return true;
        } else if (str.equals("requestHWPay") && i == 12001) {
            this.mJSProvider.requestHWPay(jsCall);
            return true;
        } else if (str.equals("openNotificationSetting") && i == 12001) {
            this.mJSProvider.openNotificationSetting(jsCall);
            return true;
        } else if (str.equals("getNotificationStatus") && i == 12001) {
            this.mJSProvider.getNotificationStatus(jsCall);
            return true;
        } else if (str.equals("getHonorTaskState") && i == 12001) {
            this.mJSProvider.getHonorTaskState(jsCall);
            return true;
        } else if (str.equals("honorMedalTaskComplete") && i == 12001) {
            this.mJSProvider.honorMedalTaskComplete(jsCall);
            return true;
        } else if (str.equals("requestAddBottomboardItem") && i == 12001) {
            this.mJSProvider.requestAddBottomboardItem(jsCall);
            return true;
        } else if (str.equals("requestSecurityKeypad") && i == 12001) {
            this.mJSProvider.requestSecurityKeypad(jsCall);
            return true;
        } else if (str.equals("notifyClientSubscribeCompleted") && i == 12001) {
            this.mJSProvider.notifyClientSubscribeCompleted(jsCall);
            return true;
        } else if (str.equals("updateApp") && i == 12001) {
            this.mJSProvider.updateApp(jsCall);
            return true;
        } else if (str.equals("generatePassword") && i == 12001) {
            this.mJSProvider.generatePassword(jsCall);
            return true;
        } else if (str.equals("encryptString") && i == 12001) {
            this.mJSProvider.encryptString(jsCall);
            return true;
        } else if (str.equals("downloadFile") && i == 12001) {
            this.mJSProvider.downloadFile(jsCall);
            return true;
        } else if (str.equals("requestLogout") && i == 12001) {
            this.mJSProvider.requestLogout(jsCall);
            return true;
        } else if (str.equals("requestCrossDomainData") && i == 12001) {
            this.mJSProvider.requestCrossDomainData(jsCall);
            return true;
        } else if (str.equals("getTongdunBlackbox") && i == 12001) {
            this.mJSProvider.getTongdunBlackbox(jsCall);
            return true;
        } else if (str.equals("requestLaunchMiniProgram") && i == 12001) {
            this.mJSProvider.requestLaunchMiniProgram(jsCall);
            return true;
        }
        else if (str.equals("config") && i == 12001) {
            // config sits after requestLaunchMiniProgram here and in the table. Unlike the other
            // targets, the provider method it reaches runs no host check.
            this.mJSProvider.config(jsCall);
            return true;
        }
         else if (str.equals("registerEventObserver") && i == 12001) {
            this.mJSProvider.registerEventObserver(jsCall);
            return true;
        } else if (str.equals("unregisterEventObserver") && i == 12001) {
            this.mJSProvider.unregisterEventObserver(jsCall);
            return true;
        } else if (str.equals("queryTransactions") && i == 12001) {
            this.mJSProvider.queryTransactions(jsCall);
            return true;
        } else if (str.equals("requestSharePreview") && i == 12001) {
            // String.equals is exact, so "share" never reaches this branch and
            // "requestSharePreview" never reaches the share branch above.
            this.mJSProvider.requestSharePreview(jsCall);
            return true;
        } else if (str.equals("startFaceVerification") && i == 12001) {
            // The last branch, matching the last table entry.
            this.mJSProvider.startFaceVerification(jsCall);
            return true;
        }
        // Reached for an unknown name or for any number other than 12001. The provider is not
        // invoked and the call is left untouched.
        return false;
    }
}
