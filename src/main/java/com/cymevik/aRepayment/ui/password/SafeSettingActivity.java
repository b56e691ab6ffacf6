/*
 * Shows the security settings screen: a gesture-lock status row and, on devices with fingerprint
 * hardware, a fingerprint-unlock switch, both driven by a SafeSettingProfile read from
 * SafeSettingManager. onCreate loads the profile before it wires the views and sets the switch.
 * onResume reloads the profile and refreshes the gesture status text. Turning the switch on saves
 * the profile only when fingerprints are enrolled. Turning it off opens FingerDialogActivity, and
 * onActivityResult uses that screen's result to disable fingerprint unlock or keep it. Each saved
 * change goes both to the DataCenter cache under "key_main_safe_setting" and through
 * CacheFactory2.
 */
package com.cymevik.aRepayment.ui.password;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton;
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import unnamed.CacheFactory2;
import unnamed.DataCenter;
import unnamed.DialogUtils;
import unnamed.EventTracker;
import unnamed.SafeSettingManager;
import unnamed.TitleBarHelper;
import unnamed.Observable;

@Route(path = "/app/safeSetting", extras = 2)
public class SafeSettingActivity extends BaseActivity {

    /**
     * Result code that the fingerprint dialog returns to keep fingerprint unlock on;
     * onActivityResult compares it only for request 1.
     */
    public static int cancelResultCode = -2;

    public View fingerLayout;

    public SlideSwitchButton fingerSwitch;
    //指纹验证
    public boolean fingerVerified;
    public TextView locusStatusText;
    /**
     * Shared by every handler below; it is replaced on each resume and changed in place by the
     * switch and result handlers before being saved.
     */
    public SafeSettingProfile profile;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);

        TitleBarHelper title = new TitleBarHelper(this);

        title.setTitle("安全设置");
        title.setRightMenuVisibility(View.GONE);


        // Must come before initFingerSwitch, which reads both profile and the views that initViews
        // finds.
        profile = SafeSettingManager.getProfile();
        initViews();
        initFingerSwitch();
        initExtras();

        EventTracker.trackPage("individual");
    }

    private Object loadProfile() throws Exception {
        profile = SafeSettingManager.getProfile();
        return profile;
    }

    /**
     * Ignores its argument and reads the profile field that loadProfile has just replaced; a null
     * profile shows the off text.
     */
    private void refreshLocusStatus(Object o) throws Exception {
        if (this.profile != null && this.profile.isLocusEnable()) {
            this.locusStatusText.setText("开启");
        } else {
            this.locusStatusText.setText("关闭");
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the status row reflects changes made in the gesture-lock
        // screens that onLocusSettingClick opens; the subscription is registered through
        // addDisposable.
        addDisposable(Observable.fromCallable(() -> loadProfile())
                .subscribe(o -> refreshLocusStatus(o)));
    }

    public final void initViews() {
        this.fingerLayout = findViewById(R.id.include_finger);
        this.fingerSwitch = findViewById(R.id.include_finger_switch);
        this.locusStatusText = findViewById(R.id.locus_text);
        final View locusRow = findViewById(R.id.view_include_locus);
        locusRow.setOnClickListener(this::onLocusSettingClick);
    }

    /**
     * With no gesture lock yet, opens LockSettingActivity for a result with request code 2;
     * otherwise opens LocusPwdSettingActivity to manage the existing lock.
     */
    private void onLocusSettingClick(View view) {
        if (!this.profile.isLocusEnable()) {
            LockSettingActivity.startForResult(this, 2);
        } else {
            LocusPwdSettingActivity.start(this);
        }
    }

    /**
     * Sets the gesture text and switch position from profile, then shows and wires the fingerprint
     * row only when hardware is detected, otherwise hides it.
     */
    public final void initFingerSwitch() {
        if (profile.isLocusEnable()) {
            locusStatusText.setText("开启");
        } else {
            locusStatusText.setText("关闭");
        }
        if (profile.isFingerEnable()) {
            fingerSwitch.check(false);
        } else {
            fingerSwitch.uncheck(false);
        }
        //支持指纹功能
        if (FingerprintManagerCompat.from(activityContext).isHardwareDetected()) {
            //显示相关布局
            fingerLayout.setVisibility(View.VISIBLE);
            fingerSwitch.setOnSwitchListener(new SlideSwitchButton.SwitchListener() {
                @Override
                public void onSwitchOn() {
                    //检查是否已录入指纹
                    if (!fingerVerified) {
                        @SuppressLint("RestrictedApi") FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(activityContext);
                        // Without enrolled fingerprints nothing is saved: a tip dialog asks the
                        // user to add a fingerprint in system settings, and the switch is moved
                        // back off.
                        if (fingerprintManager.hasEnrolledFingerprints()) {
                            //开启指纹解锁
                            profile.setFingerEnable(true);
                            DataCenter.Companion.getInstance().putCache("key_main_safe_setting", profile);
                            CacheFactory2.saveToCache(profile);
                        } else {
                            DialogUtils.showTipDialog(activityContext, "温馨提示", "您尚未设置手机指纹解锁，请在手机系统“设置”中添加指纹解锁", "确定");
                            fingerSwitch.uncheck(true);
                        }
                    } else {
                        fingerVerified = false;
                    }
                }

                @Override
                public void onSwitchOff() {
                    //验证指纹
                    if (!fingerVerified) {
                        Intent intent = new Intent(activityContext, FingerDialogActivity.class);
                        // The profile is not changed here; onActivityResult applies the dialog's
                        // outcome for request 1.
                        startActivityForResult(intent, 1);
                    } else {
                        fingerVerified = true;
                    }
                }
            });
        } else {
            //不显示相关布局
            fingerLayout.setVisibility(View.GONE);
        }

    }

    @SuppressLint("CheckResult")
    public final void initExtras() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, RESULT_OK turns fingerprint unlock off, cancelResultCode checks the
        // switch again and keeps it on, and any other code leaves the flag as it was; in every
        // case the profile is then saved to both caches.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //关闭指纹解锁
                profile.setFingerEnable(false);
            } else if (resultCode == SafeSettingActivity.cancelResultCode) {
                //仍然继续使用
                fingerSwitch.check(true);
                //开启指纹解锁
                profile.setFingerEnable(true);
            }
            DataCenter.Companion.getInstance().putCache("key_main_safe_setting", profile);
            CacheFactory2.saveToCache(profile);
        }

    }


}
