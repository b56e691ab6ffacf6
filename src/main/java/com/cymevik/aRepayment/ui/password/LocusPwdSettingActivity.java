/*
 * Gesture-lock settings screen. A pattern switch enables or disables the lock, a second switch
 * toggles path display, and a row lets the user change the pattern. The profile is taken from the
 * DataCenter cache under "key_main_safe_setting", or created if missing. Turning the lock on or
 * off, or changing it, opens other activities under separate request codes, and onActivityResult
 * applies or reverts each outcome. switchPending and revertingOn are raised around switch changes
 * made in code, so the listeners do not launch those flows again.
 */
package com.cymevik.aRepayment.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton;
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;

import unnamed.CacheFactory2;
import unnamed.DataCenter;
import unnamed.TitleBarHelper;

public class LocusPwdSettingActivity extends BaseRefreshActivity implements View.OnClickListener {

    /**
     * 开启手势密码
     */
    private static final int REQUEST_LOCUS_SAVE = 3;
    /**
     * 修改手势密码
     */
    private static final int REQUEST_LOCUS_SET = 2;
    /**
     * 关闭手势密码
     */
    private static final int REQUEST_LOCUS_OFF = 1;

    public SlideSwitchButton patternSwitch;
    public SlideSwitchButton showPathSwitch;
    public SafeSettingProfile safeSettingProfile;
    public View lockSettingRow;
    /**
     * Shared by both switch listeners. It is raised before the pattern switch is re-checked in
     * code, and the next onSwitchOn on either switch clears it and skips its side effect.
     */
    public boolean switchPending = false;
    /**
     * Set while the pattern switch is unchecked in code, so onSwitchOff opens no confirmation.
     */
    private boolean revertingOn = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LocusPwdSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller receives this screen's result under request code 1, and this class never
        // calls setResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locus_pwd_settings_layout_activity);
        TitleBarHelper bl = new TitleBarHelper(this);
        bl.setTitle("手势设置");
        bl.setMenuVisibility(View.GONE);
        DataCenter.Companion dataCenter = DataCenter.Companion;
        // When nothing is cached, a new profile is created and placed in the memory cache only; it
        // is not persisted through CacheFactory2 here.
        if ((safeSettingProfile = (SafeSettingProfile) dataCenter.getInstance().getOrLoad("key_main_safe_setting")) == null) {
            safeSettingProfile = new SafeSettingProfile(false, null, true);
            dataCenter.getInstance().putCache("key_main_safe_setting", safeSettingProfile);
        }
        // initViews must come first, because the other two calls use the switch and row fields.
        initViews();
        initSwitches();
        bindLockSettingRow();
    }

    public final void initViews() {
        patternSwitch = (SlideSwitchButton) findViewById(R.id.shoushi_locus_sw);
        showPathSwitch = (SlideSwitchButton) findViewById(R.id.show_path_sw);
        lockSettingRow = findViewById(R.id.re_locus_setting_ly);
    }

    public final void initSwitches() {
        // Switch state is copied from the profile before any listener is attached, so this initial
        // setting triggers neither listener.
        if (safeSettingProfile.isLocusEnable()) {
            patternSwitch.check(false);
        } else {
            patternSwitch.uncheck(false);
        }
        patternSwitch.setOnSwitchListener(new SlideSwitchButton.SwitchListener() {
            @Override
            public void onSwitchOff() {
                if (revertingOn) {
                    return;
                }
                // Turning the lock off only asks for verification here. The profile changes only
                // when REQUEST_LOCUS_OFF returns RESULT_OK.
                Intent intent = LockMainActivity.Companion.createRequestIntent(activityContext, 1);
                startActivityForResult(intent, REQUEST_LOCUS_OFF);
            }

            @Override
            public void onSwitchOn() {
                // A user turn-on opens pattern setup. When the switch is re-checked from code
                // after a cancelled turn-off, the flag suppresses that, and the flag is cleared
                // either way.
                if (!switchPending) {
                    LockSettingActivity.startForResult(LocusPwdSettingActivity.this, REQUEST_LOCUS_SAVE);
                }
                switchPending = false;
            }
        });

        if (safeSettingProfile.isShowPath()) {
            showPathSwitch.check(false);
        } else {
            showPathSwitch.uncheck(false);
        }

        showPathSwitch.setOnSwitchListener(new SlideSwitchButton.SwitchListener() {
            @Override
            public void onSwitchOff() {
                // The show-path choice is saved at once to both the persistent store and the
                // memory cache.
                safeSettingProfile.setShowPath(false);
                CacheFactory2.saveToCache(safeSettingProfile);
                DataCenter.Companion.getInstance().putCache("key_main_safe_setting", safeSettingProfile);
            }

            @Override
            public void onSwitchOn() {
                if (!switchPending) {
                    safeSettingProfile.setShowPath(true);
                    CacheFactory2.saveToCache(safeSettingProfile);
                    DataCenter.Companion.getInstance().putCache("key_main_safe_setting", safeSettingProfile);
                }
                switchPending = false;
            }
        });
    }

    public final void bindLockSettingRow() {
        lockSettingRow.setOnClickListener(view -> onLockSettingClick(view));
    }

    @Override
    public void onActivityResult(int requestCodeFrom, int resultCodeFromReceive, Intent data) {
        // onActivityResult:
        super.onActivityResult(requestCodeFrom, resultCodeFromReceive, data);
        // Only RESULT_OK changes stored state. Of the failures, a cancelled turn-off and a
        // cancelled turn-on are reverted below.
        if (resultCodeFromReceive == Activity.RESULT_OK) {
            // Clears the stored pattern and hides the show-path container and the change row,
            // since both apply only while the lock is on.
            if (requestCodeFrom == REQUEST_LOCUS_OFF) {
                // 手势密码的关闭
                safeSettingProfile.setLocusPwd("");
                DataCenter.Companion.getInstance().putCache("key_main_safe_setting", safeSettingProfile);
                CacheFactory2.saveToCache(safeSettingProfile);
                ((ViewGroup) showPathSwitch.getParent()).setVisibility(View.GONE);
                lockSettingRow.setVisibility(View.GONE);
            } else if (requestCodeFrom == REQUEST_LOCUS_SAVE) {
                // 手势密码开启成功
                ((ViewGroup) showPathSwitch.getParent()).setVisibility(View.VISIBLE);
                lockSettingRow.setVisibility(View.VISIBLE);
            } else if (requestCodeFrom == REQUEST_LOCUS_SET) {
                // After the current pattern is verified, setup opens under code 4. No branch below
                // matches code 4, so its result changes nothing on this screen.
                LockSettingActivity.startForResult(this, 4);
            }
        } else if (resultCodeFromReceive == Activity.RESULT_CANCELED && requestCodeFrom == REQUEST_LOCUS_OFF) {
            // 关闭出错，界面更新先打开
            switchPending = true;
            patternSwitch.check(false);
        } else if (requestCodeFrom == REQUEST_LOCUS_SAVE) {
            // 手势密码未保存，开关恢复关闭
            revertingOn = true;
            patternSwitch.uncheck(false);
            revertingOn = false;
        }
    }

    private void onLockSettingClick(View view) {
        Intent intent = LockMainActivity.Companion.createRequestIntent(activityContext, 1);
        // Verification opens only when createRequestIntent returns an intent, and a null leaves
        // the click without effect.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_LOCUS_SET);
        }
    }
}
