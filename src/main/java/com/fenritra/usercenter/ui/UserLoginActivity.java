/*
 * Hosts the login screen: one SmsLoginOrMobileRegisterFragment fills the fragment area, and the
 * activity owns the title bar, tips banner and back button. The static start helpers launch it
 * with a bottom slide-in and store an Intent in the shared weak reference pendingIntent.
 * getPendingIntent reads that Intent, and clearPendingIntent drops it, including on onDestroy.
 * onCreate injects the routed extras, builds the views, attaches the fragment, then lets
 * setupTitleBar reconfigure the fragment by requestFrom. setLoginMode records the current mode and
 * restyles the back button, and handleBack branches on that mode for both the back key and the
 * back icon.
 */
package com.fenritra.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.fenritra.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;
import com.huawei.android.hms.agent.HMSAgent;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsTracker;
import unnamed.AnimIds;
import unnamed.AppLog;
import unnamed.ConfigManager;
import unnamed.DrawableIds;
import unnamed.EventNotifier;
import unnamed.IntentParser;
import unnamed.IntentUtil;
import unnamed.KeyboardUtil;
import unnamed.LayoutIds;
import unnamed.PageHost;
import unnamed.StringUtil;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WindowUtil;

/**
 * 登录界面，可在短信验证码登录与账号登录之间切换
 */
@Route(path = "/usercenter/userLoginActivity")
public class UserLoginActivity extends BaseRefreshActivity
    implements View.OnClickListener, PageHost {
    /**
     * Static and shared by every instance; each start helper except startForResultWithPhone
     * overwrites or clears it. Because it is weak, getPendingIntent can return null once nothing
     * else holds the Intent.
     */
    public static volatile WeakReference<Intent> pendingIntent;

    /**
     * Injected from the "requestFrom" extra and stays 0 when absent. setupTitleBar acts on the
     * values 2, 5, 7 and 101, and handleBack treats 7 specially.
     */
    @Autowired(name = "requestFrom")
    public int requestFrom = 0;

    @Autowired(name = "tips")
    public String tips;

    @Autowired(name = "phoneNum")
    public String phoneNum;

    @Autowired(name = "extraKeyIsShieldThirdPartyLogin")
    public boolean shieldThirdPartyLogin = false;

    public ImageView backImg;

    public TextView tipsText;

    public LinearLayout tipsLayout;

    public TextView largeTitleText;

    public SmsLoginOrMobileRegisterFragment smsFragment =
        new SmsLoginOrMobileRegisterFragment();

    /**
     * Read in onCreate from "extraKeyIsNavigateNeedLoginSuccess", default true. Only when it is
     * false and a pending Intent still exists does leaving in mode 0 start that Intent instead of
     * posting the cancel event.
     */
    public boolean navigateNeedLogin = true;

    /**
     * 0：手机验证码登录 1：账号登录 -1：隐藏返回按钮
     */
    public int loginMode = 0;

    public int pendingMode = 0;

    public static Intent createIntent(Context context) {
        return IntentUtil.createIntent(context, UserLoginActivity.class);
    }

    public static void start(Context context, Intent intent) {
        startNavigateNeedLogin(context, intent, true);
    }

    /**
     * This launch sets no "extraKeyIsNavigateNeedLoginSuccess" extra, so navigateNeedLogin stays
     * true and the stored Intent is not started on back.
     */
    public static void startWithRequestFrom(Context context, Intent intent,
                                            int requestForm) {
        pendingIntent = new WeakReference<>(intent);
        Intent internalIntent = createIntent(context);
        internalIntent.putExtra("requestFrom", requestForm);
        ContextCompat.startActivity(context, internalIntent,
            makeAnimOptions(context).toBundle());
    }

    /**
     * @param navigateNeedLogin
     *            为 false 时，返回时打开记录的 Intent；为 true 时返回只发送取消登录通知
     */
    public static void startNavigateNeedLogin(Context context, Intent intent,
                                              boolean navigateNeedLogin) {
        pendingIntent = new WeakReference<>(intent);
        Intent internalIntent = createIntent(context);
        internalIntent.putExtra("extraKeyIsNavigateNeedLoginSuccess",
            navigateNeedLogin);
        ContextCompat.startActivity(context, internalIntent,
            makeAnimOptions(context).toBundle());
    }

    /**
     * The launch intent carries no extras, so every injected field and navigateNeedLogin keep
     * their defaults.
     */
    public static void startWithUri(Context context, Uri uri) {
        pendingIntent = new WeakReference<>(IntentParser.parse(uri));
        ContextCompat.startActivity(context, createIntent(context),
            makeAnimOptions(context).toBundle());
    }

    /**
     * The pending Intent is cleared first, so an Intent left by an earlier launch cannot be
     * started from this one.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      int from) {
        clearPendingIntent();

        Intent intent = createIntent(activity);
        intent.putExtra("requestFrom", from);
        ActivityCompat.startActivityForResult(activity, intent, requestCode,
            makeAnimOptions(activity).toBundle());
    }

    /**
     * Leaves pendingIntent as it is. The phoneNum extra reaches the fragment only when requestFrom
     * is 2, 5 or 101.
     */
    public static void startForResultWithPhone(Activity activity, int from,
                                               String phoneNum, int requestCode) {
        Intent intent = createIntent(activity);
        intent.putExtra("requestFrom", from);
        intent.putExtra("phoneNum", phoneNum);
        ActivityCompat.startActivityForResult(activity, intent, requestCode,
            makeAnimOptions(activity).toBundle());
    }

    /**
     * Returns null when nothing was stored, after clearPendingIntent, or after the referent was
     * collected.
     */
    public static Intent getPendingIntent() {
        return pendingIntent != null ? pendingIntent.get() : null;
    }

    /**
     * Clears the referent as well as the reference; does nothing when no reference is set.
     */
    public static void clearPendingIntent() {
        if (pendingIntent != null) {
            pendingIntent.clear();
            pendingIntent = null;
        }
    }

    /**
     * The new screen slides in from the bottom while the caller uses AnimIds.activity_keep_status.
     * finish() pairs this with slide_exit_from_top.
     */
    public static ActivityOptionsCompat makeAnimOptions(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context, AnimIds.slide_in_from_bottom,
            AnimIds.activity_keep_status);
    }

    public TextView getLargeTitleText() {
        return largeTitleText;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    /**
     * Only logs the HMS connect return code; login flow does not depend on it.
     */
    public static void onHmsConnectEnd(int retCode) {
        AppLog.info("UserLoginActivity", "HMS connect end:" + retCode);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupTitleBar, which reads requestFrom, tips and phoneNum.
        ARouter.getInstance().inject(this);

        setContentView(LayoutIds.user_login_new_activity);
        initViews();
        bindListeners();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is committed here, and setupTitleBar may commit the same instance again
        // after setting its arguments.
        transaction.replace(ViewIds.fragment_layout, smsFragment).commit();
        setupTitleBar();

        // Read last; it is not used until handleBack.
        navigateNeedLogin =
            getIntent().getBooleanExtra("extraKeyIsNavigateNeedLoginSuccess",
                true);
    }

    public final void initViews() {
        backImg = (ImageView) findViewById(ViewIds.back_img);
        tipsText = (TextView) findViewById(ViewIds.login_tips_tv);
        largeTitleText = (TextView) findViewById(ViewIds.large_title_tv);
        tipsLayout = (LinearLayout) findViewById(ViewIds.login_tips_ll);
    }

    public final void initHms() {
        HMSAgent.init(this);

        HMSAgent.connect(this,
            code -> UserLoginActivity.onHmsConnectEnd(code));
    }

    /**
     * 设置标题栏、提示语及登录方式
     */
    public final void setupTitleBar() {
        View headView = findView(ViewIds.title_bar);
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        headView.setPadding(0, WindowUtil.getStatusBarHeight(this), 0, 0);
        // The banner shows only for requestFrom 5 with non-empty tips; for example, requestFrom 2
        // with tips set still hides it.
        if (StringUtil.isNotEmpty(tips) && requestFrom == 5) {
            ViewUtil.show(tipsLayout);
            tipsText.setText(tips);
        } else {
            ViewUtil.hide(tipsLayout);
        }
        // For 2, 5 and 101 the fragment gets request status 2, the caller's requestFrom and, if
        // non-empty, the phone number, then is replaced into the container again.
        if (2 == requestFrom ||
            5 == requestFrom ||
            101 == requestFrom) {
            smsFragment.setRequestStatus(smsFragment, 2);
            smsFragment.setRequestFrom(smsFragment, requestFrom);
            if (!TextUtils.isEmpty(phoneNum)) {
                smsFragment.setPhoneNumberArgument(smsFragment, phoneNum);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.fragment_layout, smsFragment).commit();
        } else if (requestFrom == 7) {
            smsFragment.setRequestFrom(smsFragment, 7);
        }
        // 华为服务
        if (ConfigManager.isHmsEnabled()) {
            // Runs only when ConfigManager enables HMS; the connect result is just logged by
            // onHmsConnectEnd.
            initHms();
        }
    }

    public boolean isShieldThirdPartyLogin() {
        return shieldThirdPartyLogin;
    }

    public final void bindListeners() {
        backImg.setOnClickListener(this);
    }

    public void showProgressMessage(String message) {
        super.showProgress(message);
    }

    public void hideProgressMessage() {
        super.hideProgress();
    }

    @Override
    public void performBack() {
        // Simulating a click routes through onClick, so this takes the handleBack(false) path,
        // analytics event included.
        backImg.performClick();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so this exit animation replaces the default one.
        overridePendingTransition(0, AnimIds.slide_exit_from_top);
    }

    @Override
    public void setLoginMode(int mode) {
        // -1 makes the back button gone, 0 shows the close icon and 1 shows the back arrow. Any
        // other value is stored but leaves the button unchanged, and handleBack then does nothing.
        loginMode = mode;
        switch (loginMode) {
            case -1: // hide title back img
                ViewUtil.gone(backImg);
                break;
            case 0: // title back image use X
                backImg.setImageResource(DrawableIds.login_close);
                ViewUtil.show(backImg);
                break;
            case 1: // title back image use <
                backImg.setImageResource(DrawableIds.login_back);
                ViewUtil.show(backImg);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the fragment explicitly, and skipped once the activity is
        // finishing.
        if (!isFinishing()) {
            smsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back_img) {
            handleBack(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Since pendingIntent is static, this drops whatever Intent was last stored, whichever
        // start helper set it.
        clearPendingIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only handleBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * byClickKeyBack is true for the hardware key and false for the back icon, and only the icon
     * path logs analytics. In mode 0 the screen either starts the pending Intent or posts the
     * cancel event, then closes. For example, after startNavigateNeedLogin(ctx, i, false), back
     * starts i if it is still reachable. In mode 1 the activity stays open and the fragment
     * returns to SMS login.
     */
    public final void handleBack(boolean byClickKeyBack) {
        KeyboardUtil.hideKeyboard(this);
        switch (loginMode) {
            case 0:
                if (!byClickKeyBack) {
                    AnalyticsTracker.trackEvent("手机验证码登录页_返回");
                }
                Intent pendingIntent = getPendingIntent();
                if (pendingIntent != null && !navigateNeedLogin) {
                    startActivity(pendingIntent);
                } else {
                    EventNotifier.post(
                        "com.beltezo.userLoginCancel");
                }
                // requestFrom 7 closes directly with finish(); other values go through
                // onBackPressed().
                if (7 == requestFrom) {
                    finish();
                } else {
                    this.onBackPressed();
                }
                break;
            case 1:
                if (!byClickKeyBack) {
                    AnalyticsTracker.trackEvent("账号登录页_返回");
                }
                // back to sms login
                SmsLoginOrMobileRegisterFragment.showMobileFragment(this);
                break;
            default:
                break;
        }
    }

}
