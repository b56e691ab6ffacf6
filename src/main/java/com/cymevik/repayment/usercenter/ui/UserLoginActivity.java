/*
 * Login screen that is also the registration entry. It hosts an SMS login fragment and decides
 * what leaving the screen does. Static launch helpers store a follow-up intent in the shared
 * pendingIntent slot, then start this activity with a slide-in animation, passing requestFrom, the
 * navigate flag or a phone number as extras. onCreate injects those extras, inflates the views,
 * attaches the fragment and configures the tips bar and fragment arguments from requestFrom.
 * onLoginTypeChanged sets loginType, and handleBack uses it to choose between calling
 * startFromRight and leaving; when leaving, the pending intent is opened only if
 * navigateNeedLoginSuccess is false.
 */
package com.cymevik.repayment.usercenter.ui;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.android.hms.agent.HMSAgent;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;
import com.cymevik.repayment.usercenter.ui.fragment.SmsLoginOrMobileRegisterFragment;

import unnamed.AnimRes;
import unnamed.CompatRouter;
import unnamed.DrawableIds;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.IntentFactory;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.LoginTypeListener;
import unnamed.RomUtil;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.ViewIds;
import unnamed.ViewUtils;

/**
 * 用户登录Activity， 用户登录的入口，同时也是注册的入口（包含在这里）
 * 
 */
@Route(path = "/usercenter/userLoginActivity")
public class UserLoginActivity extends BaseRefreshActivity implements View.OnClickListener, LoginTypeListener {
    
    @Autowired(name = "tips")
    public String tips;
    
    public ImageView backImg;
    /**
     * Created in the constructor so setupLayout can set its arguments and onActivityResult can
     * forward to it. The same instance is attached in onCreate and, for some requestFrom values,
     * replaced in again by setupLayout.
     */
    public SmsLoginOrMobileRegisterFragment smsFragment;
    public TextView tipsText;
    public TextView titleText;
    public LinearLayout tipsLayout;
    
    /**
     * Target to open after the login screen, kept static so the launch helpers can set it before
     * this activity exists. It is held strongly, since the caller need not keep it.
     */
    public static volatile Intent pendingIntent;
    
    /**
     * Overwritten at the end of onCreate from the extra extraKeyIsNavigateNeedLoginSuccess,
     * defaulting to true. When true, leaving the SMS page broadcasts the cancel event instead of
     * opening pendingIntent.
     */
    public boolean navigateNeedLoginSuccess = true;
    // 0: SMS code login page, 1: account login page, -1: back button hidden
    public int loginType = 0;
    
    @SuppressWarnings("unused")
    public int reserved = 0;
    
    /**
     * Source code chosen by the caller: 5 with non-empty tips shows the tips bar; 2, 5 and 101 set
     * fragment request status 2; 7 makes leaving call finish instead of onBackPressed.
     */
    @Autowired(name = "requestFrom")
    public int requestFrom = 0;
    
    @Autowired(name = "phoneNum")
    public String phoneNum;

    /**
     * Exposed through isShieldThirdPartyLogin; stays false when the extra is absent.
     */
    @Autowired(name = "extraKeyIsShieldThirdPartyLogin")
    public boolean shieldThirdPartyLogin = false;


    public UserLoginActivity() {
        smsFragment = new SmsLoginOrMobileRegisterFragment();
    }

    
    /**
     * Same as startWithNavigateFlag with the flag true, so leaving broadcasts the cancel event
     * rather than opening intent.
     */
    public static void startWithIntent(Context context, Intent intent) {
        startWithNavigateFlag(context, intent, true);
    }

    /**
     * The navigate flag extra is not set here, so onCreate falls back to true.
     */
    public static void startWithRequestFrom(final Context context, Intent intent, int requestFrom) {
        pendingIntent = intent;
        final Intent i = createIntent(context);
        i.putExtra("requestFrom", requestFrom);
        ContextCompat.startActivity(context, i, makeSlideOptions(context).toBundle());
    }
    
    public static void startWithNavigateFlag(final Context context, 
            Intent intent, boolean isNavigagteNeedLoginSuccess) {      
        
        // Written before the launch so the new screen can read it; there is a single static slot,
        // so any later launch helper that sets it overwrites this value.
        pendingIntent = intent;
        
        Intent i = createIntent(context);
        i.putExtra("extraKeyIsNavigateNeedLoginSuccess", isNavigagteNeedLoginSuccess);        
        ContextCompat.startActivity(context, i, makeSlideOptions(context).toBundle());
    }
        
    public static void startFromUri(Context context, Uri uri) {
        // The launched screen carries no extras, so requestFrom is 0 and the navigate flag
        // defaults to true.
        Intent intent = CompatRouter.parseIntent(uri);
        pendingIntent = intent;
        
        ContextCompat.startActivity(context, createIntent(context), makeSlideOptions(context).toBundle());
    }
    
    public static void startForResult(final Activity activity, 
            int requestCode, int requestFrom) {
        // Drops any target left by an earlier launch before this result-based launch.
        clearPendingIntent();
        
        Intent i = createIntent(activity);
        i.putExtra("requestFrom", requestFrom);
        ActivityCompat.startActivityForResult(activity, i, requestCode,
                makeSlideOptions(activity).toBundle());
    }

    /**
     * Unlike startForResult, this leaves pendingIntent as it is, so a target set by an earlier
     * launch stays in place.
     */
    public static void startForResultWithPhone(final Activity activity, int requestFrom, final String phone, int requestCode) {
        Intent i = createIntent(activity);
        i.putExtra("requestFrom", requestFrom);
        i.putExtra("phoneNum", phone);
        ActivityCompat.startActivityForResult(activity, i, requestCode,
                makeSlideOptions(activity).toBundle());
    }

    public static void clearPendingIntent() {
        pendingIntent = null;
    }
    
    /**
     * Slides the login screen in from the bottom while the caller keeps its place; finish pairs
     * this with a slide-out exit toward the top.
     */
    public static ActivityOptionsCompat makeSlideOptions(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context,
                AnimRes.slide_in_from_bottom,
                AnimRes.activity_keep_status);
    }
    
    public static Intent createIntent(Context context) {
        return IntentFactory.create(context, UserLoginActivity.class);
    }
        
    /**
     * Returns null when the target was never set or was cleared.
     */
    public static Intent getPendingIntent() {
        return pendingIntent;
    }

    public final void setupLayout() {
        // Pads the title bar by the status bar height so its content starts below the status bar.
        findView(ViewIds.title_bar).setPadding(0, StatusBarHelper.getStatusBarHeightAlt(this), 0, 0);
        // Example: requestFrom 5 with tips "x" shows the bar, while requestFrom 2 with the same
        // tips hides it.
        boolean needShowTips = StringUtils.isNotEmpty(tips) && requestFrom == 5;
        if(needShowTips){
            ViewUtils.show(tipsLayout);
            tipsText.setText(tips);
        }else{
            ViewUtils.hide(tipsLayout);
        }
        // For 2, 5 and 101 the fragment gets request status 2, the source and, if given, the phone
        // number, and is then replaced in. For 7 only the source argument is set. Other values
        // leave the fragment as onCreate attached it.
        switch (requestFrom) {
            case 2:
            case 5:
            case 101:
                smsFragment.setRequestStatusArgument(smsFragment, 2);
                smsFragment.setRequestFromArgument(smsFragment, requestFrom);
                if (!TextUtils.isEmpty(phoneNum)) {
                    smsFragment.setPhoneNumArgument(smsFragment, phoneNum);
                }
                getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_layout, smsFragment).commit();
                break;
            case 7:
                smsFragment.setRequestFromArgument(smsFragment, requestFrom);
                break;
        }
        // HMS connects only on ROMs that RomUtil recognizes, and the outcome is only logged.
        if (RomUtil.isHmsRom()) {
            connectHms();
        }
    }

    public boolean isShieldThirdPartyLogin() {
        return shieldThirdPartyLogin;
    }

    public final void bindListeners() {
        backImg.setOnClickListener(this);
    }
    
    @Override
    public void exitActivity() {
        // Routes the exit through the back button's click handler, so it acts like
        // handleBack(false), including its tracking event.
        backImg.performClick();
    }

    @Override
    public void onLoginTypeChanged(int loginType){
        this.loginType = loginType;
        // -1 hides the back button but keeps its space; 0 shows a close icon; 1 shows a back icon;
        // other values only update loginType.
        switch (loginType) {
            case -1:
                ViewUtils.makeInvisible(backImg);
                break;
            case 0:
                backImg.setImageResource(DrawableIds.login_close);
                ViewUtils.show(backImg);
                break;
            case 1:
                backImg.setImageResource(DrawableIds.login_back);
                ViewUtils.show(backImg);
                break;
            default:
                break;
        }
    }
        
    @Override
    public void finish() {
        super.finish();
        // No entry animation for the screen beneath; this screen slides out toward the top.
        overridePendingTransition(0, AnimRes.slide_exit_from_top);
    }
    
    @Override
    public String [] getExtraEventTypes() {
        return new String[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only while this screen is not finishing.
        if (!isFinishing()) {
            smsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.back_img) {
            handleBack(false);
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setupLayout, which reads tips, requestFrom and phoneNum.
        ARouter.getInstance().inject(this);
        setContentView(LayoutIds.user_login_new_activity);        
        // Views must be found before bindListeners and setupLayout use them.
        findViews();
        bindListeners();
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_layout, smsFragment).commit();
        setupLayout();
        // Read directly here rather than by injection, with the same default true as the field
        // initializer.
        navigateNeedLoginSuccess = getIntent().getBooleanExtra(
                "extraKeyIsNavigateNeedLoginSuccess", true);        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static slot so a later launch that does not set it starts without a leftover
        // target.
        clearPendingIntent();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed so handleBack decides the outcome. No tracking event
        // is sent because isKey is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public final void findViews() {
        backImg = (ImageView)findViewById(ViewIds.back_img);
        tipsText = (TextView)findViewById(ViewIds.login_tips_tv);
        titleText = (TextView)findViewById(ViewIds.large_title_tv);
        tipsLayout = (LinearLayout)findViewById(ViewIds.login_tips_ll);

    }
    
    public TextView getTitleText() {
        return titleText;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    /**
     * Hides the keyboard after a delay, then acts on loginType; for -1 or any other value, back
     * does nothing.
     */
    public final void handleBack(boolean isKey) {
        KeyboardUtils.hideKeyboardDelayed(this);
        switch (loginType) {
            case 1:
                if (!isKey){
                    EventTracker.trackEvent("账号登录页_返回");
                }
                SmsLoginOrMobileRegisterFragment.startFromRight(this);
                break;
            case 0:
                if (!isKey){
                    EventTracker.trackEvent("手机验证码登录页_返回");
                }
                // Example: after startWithNavigateFlag(ctx, target, false), leaving the SMS page
                // opens target. With the flag true, or with no pending target, the cancel event is
                // broadcast instead.
                Intent intent = UserLoginActivity.getPendingIntent();

                if (intent != null && !navigateNeedLoginSuccess) {
                    startActivity(intent);
                } else {
                    EventBus.sendEvent("com.cymevik.aRepayment.userLoginCancel");
                }
                // Source 7 finishes directly; every other source goes through onBackPressed.
                if(requestFrom == 7){
                    finish();
                }else{
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback passed to HMSAgent.connect; it only logs the result code.
     */
    public static void onHmsConnectEnd(int retCode) {
        TLogger.logDebug(UserLoginActivity.class.getSimpleName(),
                "HMS connect end:" + retCode);
    }

    public final void connectHms() {
        HMSAgent.init(this);
        HMSAgent.connect(this, UserLoginActivity::onHmsConnectEnd);
    }

}
