/*
 * Declares, as an ARouter IProvider service, the native operations a JS SDK bridge can call: face
 * verification and face-token retrieval, third-party account binding, payment, a pay-support check
 * and bank card scanning. Results come back by three routes: Kotlin callbacks, a JsCallHandler, or
 * RxJava Observables of Pair values.
 */
package com.cymevik.repayment.base.router.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler
import io.reactivex.Observable

interface JsSdkProvider : IProvider {

    fun startFaceVerification(
        context: Context,
        params: String?,
        callback: (Int, String?, String?) -> Unit
    )

    fun startGetFaceToken(
        activity: AppCompatActivity,
        params: String,
        extra: String,
        callback: (String?) -> Unit
    )


    fun bindThirdPartAccount(
        activity: Activity?,
        params: String?
    ): Observable<Pair<Int, String>>

    fun pay(handler: JsCallHandler?, payMethod: String?, payContent: String?, payExpand: String?)

    fun isSupportHuaweiPay(callback: JsCallHandler?)


    fun requestScanBankCard(
        callback: JsCallHandler?,
        scanText: String?,
        scanTextSize: String?,
        scanTextColor: String?,
        scanTextBgColor: String?,
        muteText: String?,
        muteButtonText: String?
    )

    /**
     * Passes a scan screen's result code and Intent back with a WebView, and returns a nullable
     * Observable, so callers must handle null as well as the emitted Pair.
     */
    fun getScanBankCardBack(
        webView: WebView?,
        resultCode: Int,
        data: Intent?
    ): Observable<Pair<Boolean, String>>?

}
