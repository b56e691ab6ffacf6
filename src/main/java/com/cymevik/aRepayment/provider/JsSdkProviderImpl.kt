/*
 * Serves JavaScript bridge requests from web pages, registered with ARouter at
 * /mainProvider/jsSdk. Pay calls subscribe to Observables from HuaweiSdkHelper and report back
 * through the JsCallHandler using the small callback classes at the end. Bank-card scans go to
 * RecognizerHelper2 and face checks go to FaceLiveHelper. Subscriptions are neither kept nor
 * disposed, which is why CheckResult is suppressed, and init does nothing, so no call depends on
 * it.
 */
package com.cymevik.aRepayment.provider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler
import com.cymevik.aRepayment.pay.result.PayResult
import com.cymevik.repayment.base.router.provider.JsSdkProvider

import io.reactivex.functions.Consumer
import unnamed.FaceLiveHelper
import unnamed.HuaweiSdkHelper
import io.reactivex.Observable
import unnamed.RecognizerHelper2
import unnamed.TagInfo
import unnamed.ToastUtil

@SuppressLint("CheckResult")
@Route(path = "/mainProvider/jsSdk")
class JsSdkProviderImpl : JsSdkProvider {
    companion object {
        private const val TAG = "JsSdkProviderImpl"
    }

    override fun init(context: Context) {

    }

    override fun isSupportHuaweiPay(callback: JsCallHandler?) {
        val onSuccess = SuccessCallback(callback)
        val onFailure = FailureCallback(callback)
        // A value reaches the page as respond(true, 0, "success", value), and any error becomes
        // respond(false, 1, "failed", ""). Both run on whatever thread the Observable emits on,
        // since no scheduler is set here.
        HuaweiSdkHelper.isSupportHuaweiPay().subscribe(Consumer<String> { onSuccess.invoke(it) }, Consumer<Throwable> { onFailure.invoke(it) })
    }

    override fun pay(
        callback: JsCallHandler?,
        orderInfo: String?,
        sign: String?,
        signType: String?,
    ) {
        val onResult = PayResultCallback(callback)
        val onError = PayErrorCallback(callback)
        // Unlike isSupportHuaweiPay, a delivered PayResult is always reported with success true,
        // together with its own resultCode and resultMsg. Only a thrown error is mapped to code 1.
        HuaweiSdkHelper.pay(orderInfo, sign, signType).subscribe(Consumer<PayResult> { onResult.invoke(it) }, Consumer<Throwable> { onError.invoke(it) })
    }

    override fun bindThirdPartAccount(
        activity: Activity?,
        platform: String?,
    ): Observable<Pair<Int, String>> {
        return HuaweiSdkHelper.bindThirdPartAccount(activity, platform)
    }

    override fun requestScanBankCard(
        callback: JsCallHandler?,
        w: String?,
        h: String?,
        s: String?,
        isbn: String?,
        isconnect: String?,
        id: String?,
    ) {
        // Each argument is copied into a TagInfo field under a different name: w to extraM, h to
        // width, s to username, isbn to extraE, isconnect to imgType and id to size. Null
        // arguments are stored as "".
        val tagInfo = TagInfo()
        tagInfo.extraE = isbn ?: ""
        tagInfo.extraM = w ?: ""
        tagInfo.width = h ?: ""
        tagInfo.imgType = isconnect ?: ""
        tagInfo.size = id ?: ""
        tagInfo.username = s ?: ""
        tagInfo.callback = callback
        // callback must be non-null or this throws. A null webView only shows a toast and returns,
        // so the page gets no response.
        val webView = callback!!.webView
        val context = callback.context
        if (webView == null) {
            ToastUtil.show("webView为空，退出页面重新进入试试~")
            return
        }
        RecognizerHelper2.startScan(webView, context, tagInfo)
    }

    override fun startFaceVerification(
        context: Context,
        bizToken: String?,
        onResult: (Int, String?, String?) -> Unit,
    ) {
        // A null bizToken is passed on as an empty string, and onResult is forwarded untouched.
        FaceLiveHelper.startPreDetect(context, bizToken ?: "", onResult)
    }

    override fun startGetFaceToken(
        activity: AppCompatActivity,
        name: String,
        id: String,
        onResult: (String?) -> Unit,
    ) {
        FaceLiveHelper.startLive(activity, name, id, onResult)
    }

    /**
     * 扫描处理
     */
    override fun getScanBankCardBack(
        webView: WebView?,
        requestCode: Int,
        data: Intent?,
    ): Observable<Pair<Boolean, String>>? {
        // RecognizerHelper2 parses the scan result from requestCode and the returned Intent. This
        // method may return null.
        return RecognizerHelper2.buildRecognizerResult(webView, requestCode, data)
    }


    /**
     * Each callback class wraps a nullable handler and dereferences it with !!. A null
     * JsCallHandler therefore throws only when a result or error arrives, not at subscribe time.
     */
    private class SuccessCallback(private val handler: JsCallHandler?) : (String) -> Unit {
        override fun invoke(it: String) {
            handler!!.respond(true, 0, "success", it)
        }
    }

    private class FailureCallback(private val handler: JsCallHandler?): (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            handler!!.respond(false, 1, "failed", "")
        }
    }

    private class PayResultCallback(private val handler: JsCallHandler?): (PayResult) -> Unit {
        override fun invoke(payResult: PayResult) {
            handlePayResult(payResult)
        }

        private fun handlePayResult(payResult: PayResult) {
            handler!!.respond(true, payResult.resultCode, payResult.resultMsg, "")
        }

    }

    private class PayErrorCallback(private val handler: JsCallHandler?): (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            handler!!.respond(false, 1, "failed", "")
        }

    }

}
