/*
 * Records a new gesture pattern, which must be drawn twice identically. The first completed draw
 * is kept in firstPattern. A matching second draw is written to the SafeSettingProfile, stored in
 * both the DataCenter memory cache and CacheFactory2, and returned as RESULT_OK. A mismatch clears
 * firstPattern and restarts the two-draw cycle. The small LiteLocusPassWordView mirrors each drawn
 * path.
 */
package com.cymevik.aRepayment.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.ui.password.lock.LiteLocusPassWordView;
import com.cymevik.aRepayment.ui.password.lock.LocusPassWordView;
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import unnamed.CacheFactory2;
import unnamed.DataCenter;
import unnamed.TitleBarHelper;

public class LockSettingActivity extends BaseActivity {

    public TextView tipText;
    public SafeSettingProfile safeSettingProfile;
    public LocusPassWordView locusPassWordView;
    public LiteLocusPassWordView liteLocusPassWordView;
    public String firstPattern;
    public int stepFirst = 1;
    public int stepNew = 2;
    /**
     * currentStep starts equal to stepNew, and nothing here changes it, so the two-draw branch
     * always runs.
     */
    public int currentStep = 2;

    /**
     * The result comes back to the caller's onActivityResult under the given request code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LockSettingActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_setting_activity);

        new TitleBarHelper(this).setTitle("手势设置");
        // Uses the same cache key that LocusPwdSettingActivity reads and writes, so both screens
        // share one profile entry.
        safeSettingProfile = (SafeSettingProfile) DataCenter.Companion.getInstance().getOrLoad("key_main_safe_setting");
        tipText = (TextView) findViewById(R.id.message_tv);
        if (currentStep == stepNew) {
            tipText.setText("请绘制新手势密码");
        }
        liteLocusPassWordView = (LiteLocusPassWordView) findViewById(R.id.c_lite_locus_view);
        locusPassWordView = (LocusPassWordView) findViewById(R.id.locus_pwd_view);
        locusPassWordView.setOnCompleteListener(new LocusPassWordView.OnPatternListener() {
            @Override
            public void onError(String text) {
                // A failed draw only mirrors its points to the small preview and does not touch
                // firstPattern.
                liteLocusPassWordView.setsPoints(locusPassWordView.getPoints());
            }

            @Override
            public void onComplete(String text) {
                if (currentStep == stepNew) {
                    // An empty firstPattern means this is the first draw. For example, "123" then
                    // "123" saves, while "123" then "145" resets so that two new draws are needed.
                    if (TextUtils.isEmpty(firstPattern)) {
                        firstPattern = text;
                        tipText.setText("请再次绘制手势密码");
                    } else if (firstPattern.equals(text)) {
                        safeSettingProfile.setLocusPwd(text);
                        // Updates the memory cache first and then persists, so readers of
                        // DataCenter see the new pattern right away.
                        DataCenter.Companion.getInstance().putCache("key_main_safe_setting", safeSettingProfile);
                        CacheFactory2.saveToCache(safeSettingProfile);
                        Toast.makeText(LockSettingActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                        tipText.setText("绘制成功!");
                        firstPattern = null;
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // The result is set to RESULT_CANCELED but the screen stays open, so
                        // backing out now reports a cancel to the caller.
                        setResult(Activity.RESULT_CANCELED);
                        tipText.setText("与上次绘制的不一致，请重新绘制");
                        firstPattern = null;
                    }
                }
                // Runs after every completed draw to mirror the path and clear the big view after
                // a delay, ready for the next draw.
                liteLocusPassWordView.setsPoints(locusPassWordView.getPoints());
                locusPassWordView.clearAfterDelay();
            }
        });
    }
}
