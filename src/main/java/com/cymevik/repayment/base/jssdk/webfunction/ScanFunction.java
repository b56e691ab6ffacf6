/*
 * Connects a web page's bank-card scan request to the JS SDK provider. scanBankCard stores the JS
 * handler and asks the provider to start the scan. When a result with request code 7707 arrives,
 * onActivityResult asks the provider to turn it into an Observable of a success flag and payload,
 * and handleObservable subscribes on the main scheduler to send it to the same handler. A null
 * Observable or an error is answered as a failure with an empty payload.
 */
package com.cymevik.repayment.base.jssdk.webfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.Keep;

import com.beltezo.jssdk.SuiJsCallFactory;

import unnamed.BankCardScanner;
import io.reactivex.functions.Consumer;
import unnamed.MainScheduler;
import io.reactivex.Observable;
import unnamed.ProviderRouter;
import unnamed.TLogger;

/**
 * 此类提供从 JsSdK 入口的调用
 */
@SuppressLint("CheckResult")
public class ScanFunction extends WebFunctionImpl implements BankCardScanner {
    private static final String TAG = "ScanFunction";

    /**
     * Set by scanBankCard and read when the result arrives; a result with no stored handler is
     * ignored.
     */
    private SuiJsCallFactory.JsCallHandler mJsCall;

    @Keep
    public ScanFunction(Context context) {
        super(context);
    }

    /**
     * 获取 OCR 扫描银行卡返回结果（即 JsSdk 中的 OCR 拍照）
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mJsCall == null || mJsCall.getContext() == null) {
            return;
        }

        // A true flag replies success with code 0 and a false flag replies failed with code 1;
        // both pass the provider's string payload through.
        Consumer<Pair<Boolean, String>> resultConsumer = new Consumer<Pair<Boolean, String>>() {
            @Override
            public void accept(Pair<Boolean, String> resultPair) throws Exception {
                if (resultPair.first) {
                    mJsCall.respond(true, 0, "success", resultPair.second);
                } else {
                    mJsCall.respond(false, 1, "failed", resultPair.second);
                }
            }
        };

        switch (requestCode) {
            // Only this request code is handled; other codes end with no reply.
            case 7707: //OCR 扫描银行卡
                Observable<Pair<Boolean, String>> observable = ProviderRouter.getJsSdkProvider().
                        getScanBankCardBack(mJsCall.getWebView(), resultCode, data);

                handleObservable(observable, resultConsumer);
                break;
            default:
                break;
        }
    }

    private void handleObservable(Observable<Pair<Boolean, String>> observable, Consumer<Pair<Boolean, String>> consumer) {
        // A provider that returns no Observable still gets a failure reply, so every result
        // reaching this method is answered.
        if (observable == null) {
            mJsCall.respond(false, 1, "failed", "");
        } else {
            // Results are delivered on MainScheduler. An error is logged and answered as failure
            // with an empty payload.
            observable.observeOn(MainScheduler.getScheduler()).subscribe(consumer,
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TLogger.logErrorThrowable("OCR认证", "base", TAG, throwable);
                            mJsCall.respond(false, 1, "failed", "");
                        }
                    });
        }
    }

    @Override
    public void scanBankCard(SuiJsCallFactory.JsCallHandler jsCallHandler, String creditNo, String creditPhone, String creditType, String bankName, String cardName, String leastOne) {
        mJsCall = jsCallHandler;
        // The handler goes to the provider, which starts the scan; this class keeps its own
        // reference so onActivityResult can reply.
        ProviderRouter.getJsSdkProvider().requestScanBankCard(mJsCall, creditNo, creditPhone, creditType, bankName, cardName, leastOne);
    }
}
