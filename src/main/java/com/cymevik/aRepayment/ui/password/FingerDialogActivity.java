/*
 * Shows a fingerprint prompt and returns a result code to its caller. onCreate starts
 * authentication and loads the saved failure count. The callback then sets RESULT_OK and resets
 * the count on a match. On a mismatch it sets 3, persists the count and retries after a delay, or
 * sets 4 and closes once the limit is reached. The cancel button returns
 * SafeSettingActivity.cancelResultCode, and the fallback opens the login screen. onDestroy cancels
 * the active scan through the stored CancellationSignal.
 */
package com.cymevik.aRepayment.ui.password;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.cymevik.aRepayment.R;
import com.cymevik.repayment.usercenter.ui.UserLoginActivity;

import unnamed.FingerprintPrefs;
import unnamed.TLogger;
import unnamed.ThreadUtil;

public class FingerDialogActivity extends Activity {

    private static final String TAG = "FingerDialogActivity";
    // 指纹可使用次数
    private static final int FAIL_COUNT = 5;

    public TextView tipText;
    /**
     * Loaded from FingerprintPrefs, so failures carry over between openings of the dialog until a
     * success resets the count.
     */
    public int failCount;
    public TextView fallback;
    public Handler handler;
    public CancellationSignal cancellationSignal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.finger_dialog_layout);

        tipText = (TextView) findViewById(R.id.message_tv);
        View cancel = (TextView) findViewById(R.id.cancel_tv);
        fallback = (TextView) findViewById(R.id.re_login_tv);
        handler = ThreadUtil.getMainHandler2();
        // 开启指纹识别
        startAuthentication(this, handler);
        failCount = FingerprintPrefs.getSavedFailCount();

        cancel.setOnClickListener(view -> onCancelClick(view));
        fallback.setOnClickListener(view -> onFallbackClick(view));
        String template = getString(R.string.finger_verify_tip_format);
        tipText.setText(String.format(template, getString(R.string.app_name_mymoneysms)));
    }

    public final void startAuthentication(Context context, Handler handler) {
        // A new signal is created on every attempt and stored in the field, so
        // cancelAuthentication always stops the latest scan.
        cancellationSignal = new CancellationSignal();
        // Authenticates with no CryptoObject and flags 0, and callbacks are delivered through the
        // given handler.
        FingerprintManagerCompat.from(context)
                .authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        super.onAuthenticationError(errMsgId, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        TLogger.logDebug(TAG, "onAuthenticationHelp: " + helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        TLogger.logDebug(TAG, "onAuthenticationSucceeded: 验证成功");
                        // Success resets the persisted count to 0, so the next dialog starts with
                        // the full allowance.
                        setResult(Activity.RESULT_OK);
                        failCount = 0;
                        FingerprintPrefs.saveFailCount(failCount);
                        finish();
                    }

                    private void retryAuthentication() {
                        startAuthentication(FingerDialogActivity.this, FingerDialogActivity.this.handler);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        TLogger.logDebug(TAG, "onAuthenticationFailed: 验证失败");
                        tipText.setText("再试一次");
                        // Result 3 marks an unsuccessful attempt. It stays as the result if the
                        // user leaves some other way, and it becomes 4 when the limit is hit. The
                        // fallback link is revealed after the first failure.
                        setResult(3);
                        failCount++;
                        fallback.setVisibility(View.VISIBLE);
                        if (failCount >= FAIL_COUNT) {
                            setResult(4);
                            finish();
                            return;
                        }
                        // Restarts authentication after 1.5 seconds on the same handler, and each
                        // restart creates a fresh CancellationSignal.
                        FingerDialogActivity.this.handler.postDelayed(() -> retryAuthentication(), 1500L);
                        FingerprintPrefs.saveFailCount(failCount);
                    }
                }, handler);
    }

    private void onCancelClick(View view) {
        setResult(SafeSettingActivity.cancelResultCode);
        finish();
    }

    private void onFallbackClick(View view) {
        // Opens login with request source 7 and closes without setting a result, so the last
        // result set stands, RESULT_CANCELED if none.
        UserLoginActivity.startWithRequestFrom(this, null, 7);
        finish();
    }

    /**
     * 停止识别.
     */
    public final void cancelAuthentication() {
        // Cancels only a signal that is still active, so a repeat call or an already-cancelled
        // scan is skipped.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the fingerprint scan before the activity is torn down.
        cancelAuthentication();
        super.onDestroy();
    }
}
