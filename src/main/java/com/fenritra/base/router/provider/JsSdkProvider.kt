/*
 * Declares the native operations that a web page's JS SDK can call through an ARouter IProvider:
 * face verification, payment, bank card scanning, a Huawei Pay support check, face token retrieval
 * and third-party account binding. Results come back in three styles: plain Kotlin lambdas, a
 * JsSdkBridge.Callback, or an Observable of an Android Pair.
 */
package com.fenritra.base.router.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.template.IProvider
import com.beltezo.jssdk.JsSdkBridge

import unnamed.Observable

interface JsSdkProvider : IProvider {

    /**
     * 人脸识别
     * @param context
     * @param ticket 人脸 ticket
     * @param callback 人脸识别结果回调
     */
    fun startFaceVerification(
        context: Context,
        ticket: String,
        callback: (status: Int, errorMessage: String, faceVerificationResult: String) -> Unit
    )

    /**
     * 支付
     * @param orderInfo 订单信息
     */
    fun pay(callback: JsSdkBridge.Callback, orderInfo: String, partnerId: String, payType: String)

    /**
     * Every argument is a String; the outcome goes back through the bridge callback, not a return
     * value.
     */
    fun requestScanBankCard(
        callback: JsSdkBridge.Callback,
        authorization: String,
        faceToken: String,
        deviceAppName: String,
        deviceAppVersion: String,
        clientKey: String,
        scanBankCardConf: String
    )

    /**
     * 是否支持华为支付
     */
    fun isSupportHuaweiPay(callback: JsSdkBridge.Callback)

    /**
     * This method needs an AppCompatActivity and delivers the token through a single-String
     * lambda.
     */
    fun startGetFaceToken(activity: AppCompatActivity, token: String, url: String,  callback: (String) -> Unit)

    /**
     * 绑定第三方账号
     */
    fun bindThirdPartAccount(activity: Activity, openId: String): Observable<Pair<Int, String>>

    /**
     * 获取银行卡扫描结果
     */
    fun getScanBankCardBack(webView: WebView, requestCode: Int, data: Intent): Observable<Pair<Boolean, String>>
}
