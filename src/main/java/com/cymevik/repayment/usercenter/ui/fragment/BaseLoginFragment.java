/*
 * Base fragment for login pages: it builds a shared shell layout, fills its content slot with a
 * layout chosen by the subclass, and wires a row of third-party login icons. When initEnabled is
 * set and the host is a UserLoginActivity that does not shield third-party login,
 * onActivityCreated runs findViews, setupLayoutMargins, setClickListeners and initLoginHandlers in
 * that order, because each later step uses views or handlers set by the earlier ones. Icon clicks
 * pass the agreement check and then go to loginDispatcher. Results come back through
 * onActivityResult, either as a finished account or as an auth payload that handleAuthCode turns
 * into an AccountLoginTask reporting to loginEventListener.
 */
package com.cymevik.repayment.usercenter.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevik.repayment.base.ui.base.BaseFragment;
import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.ThirdPartyPreLoginTask;
import com.cymevik.repayment.usercenter.ui.UserLoginActivity;

import unnamed.AccountLoginTask;
import unnamed.AppContext;
import unnamed.EventTracker;
import unnamed.JsonHelper;
import unnamed.LayoutIds;
import unnamed.LoginAuthListener;
import unnamed.LoginDialogs;
import unnamed.LoginEventListener;
import unnamed.LoginStateHost;
import unnamed.StatusBarUtil;
import unnamed.TLogger;
import unnamed.ThirdPartyLoginLauncher;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import unnamed.KeyboardUtils;

/**
 * 登录基类
 */

public abstract  class BaseLoginFragment extends BaseFragment implements View.OnClickListener, LoginStateHost {

    public FrameLayout thirdPartyLoginRoot;//第三方登录中心布局

    public TextView thirdPartyLoginTitle;
    public LinearLayout thirdPartyLoginContent;//第三方登录中心布局

    //第三方登录图标
    public ImageView ssjLoginImg;
    public ImageView wechatLoginImg;
    public ImageView qqLoginImg;
    public ImageView weiboLoginImg;

    public ImageView xiaomiLoginImg; // 小米第三方登录
    public ImageView huaweiLoginImg; // 华为第三方登录

    /**
     * Created lazily in initLoginHandlers and reused if already set, so an instance assigned
     * beforehand is kept.
     */
    public ThirdPartyLoginHandler thirdPartyLoginHandler;
    /**
     * Created only on the first initLoginHandlers call; a reused instance keeps the pre-login task
     * it was built with.
     */
    public LoginAuthListener loginAuthHelper;

    /**
     * Rebuilt on every initLoginHandlers call around the current handler and auth listener;
     * onClick dereferences it, so icon clicks depend on initLoginHandlers having run.
     */
    public ThirdPartyLoginLauncher loginDispatcher;

    /**
     * Guards the one-time bounce animation: set after the delayed run, and settable through
     * setAnimationStarted to suppress it.
     */
    public boolean animationStarted;

    /**
     * One listener instance handed to the pre-login task and to every AccountLoginTask, and
     * exposed through getLoginEventListener.
     */
    public final LoginEventListener loginEventListener = new LoginEventListener(this, this, false);

    // 是否在onActivityCreated中初始化第三方登录
    public boolean initEnabled = false;

    /**
     * Returned by getTitle as this page's title.
     */
    public abstract String getPageTitle();


    /**
     * May return null, in which case every icon click skips the agreement check.
     */
    public abstract CheckBox getAgreementCheckBox();

    /**
     * Inflated into the content_fl frame of the shared shell in onCreateView.
     */
    public abstract int getContentLayoutId();

    /**
     * Passed unchanged to the pre-login task, the auth listener and AccountLoginTask.
     */
    public abstract int getLoginSource();

    /**
     * Must run before setClickListeners and animateLoginButtons, which dereference these fields;
     * the huawei icon and the root container are looked up with findChildView, the rest with
     * findView.
     */
    public final void findViews() {
        ssjLoginImg = findView(ViewIds.ssj_login_img);
        wechatLoginImg = findView(ViewIds.wechat_login_img);
        qqLoginImg = findView(ViewIds.qq_login_img);
        weiboLoginImg = findView(ViewIds.weibo_login_img);

        xiaomiLoginImg = findView(ViewIds.xiaomi_login_img); // 小米第三方登录
        huaweiLoginImg = findChildView(ViewIds.huawei_login_img); // 华为第三方登录

        thirdPartyLoginTitle = findView(ViewIds.third_party_login_title_tv);
        thirdPartyLoginContent = findView(ViewIds.third_party_login_content_ll);
        thirdPartyLoginRoot = findChildView(ViewIds.third_party_login_content_root_fl);
    }

    /**
     * Hides the keyboard, launches the pending intent UserLoginActivity holds if there is one,
     * then finishes the host with a success result.
     */
    public final void onThirdPartyLoginSuccess(String account) {
        KeyboardUtils.hideKeyboardDelayed(getActivity());
        if (UserLoginActivity.getPendingIntent() != null) {
            hostContext.startActivity(UserLoginActivity.getPendingIntent());
        }
        finishWithResult(true);
    }

    /**
     * Does nothing when the fragment is detached or the activity is already finishing. Success
     * sets RESULT_OK with extraKeyDataLoginSuccess=true; failure sets RESULT_CANCELED with no
     * intent.
     */
    public final void finishWithResult(boolean resultOK) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (resultOK) {
                Intent intent = new Intent();
                intent.putExtra("extraKeyDataLoginSuccess", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
            getActivity().finish();
        }
    }

    /**
     * The fragment handles all six icons itself; onClick tells them apart by view id.
     */
    public void setClickListeners() {
        qqLoginImg.setOnClickListener(this);
        wechatLoginImg.setOnClickListener(this);
        weiboLoginImg.setOnClickListener(this);
        ssjLoginImg.setOnClickListener(this);

        xiaomiLoginImg.setOnClickListener(this); // 小米第三方登录
        huaweiLoginImg.setOnClickListener(this); // 华为第三方登录
    }

    /**
     * The pre-login task is built fresh on each call but reaches the auth listener only when that
     * listener is first created.
     */
    public final void initLoginHandlers() {
        ThirdPartyPreLoginTask thirdPartyPreLoginTask =
                new ThirdPartyPreLoginTask(this, this, loginEventListener, getLoginSource());
        if (thirdPartyLoginHandler == null) {
            thirdPartyLoginHandler =
                    new ThirdPartyLoginHandler(getActivity());
        }
        if (loginAuthHelper == null) {
            loginAuthHelper =
                    new LoginAuthListener(this, this, thirdPartyPreLoginTask, getLoginSource());
        }
        loginDispatcher = new ThirdPartyLoginLauncher(this, thirdPartyLoginHandler, loginAuthHelper);
        // 延迟1000ms
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (animationStarted) {
                    return;
                }
                animateLoginButtons();
                animationStarted = true;
            }
        }, 1000);
    }


    /**
     * Hides the third-party block until its title has been laid out, and on devices with a
     * navigation bar gives it a 58.5 dp bottom margin.
     */
    public final void setupLayoutMargins() {

        ViewUtils.hide(thirdPartyLoginRoot);

        // Removed on the first callback so the adjustment runs once, after the title has been laid
        // out; the bar shows then.
        thirdPartyLoginTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                thirdPartyLoginTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustTitleAndContentLayout();
            }
        });
        if (StatusBarUtil.hasNavigationBar(getActivity())) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) thirdPartyLoginRoot.getLayoutParams();
            layoutParams.bottomMargin =
                    StatusBarUtil.dpToPxDouble(AppContext.getAppContext(), 58.5);
            thirdPartyLoginRoot.setLayoutParams(layoutParams);
        }
    }

    public void setAnimationStarted(boolean animationStarted) {
        this.animationStarted = animationStarted;
    }

    /**
     * Called from the one-shot layout listener; reveals the block that setupLayoutMargins hid.
     */
    public final void adjustTitleAndContentLayout() {
        FrameLayout.LayoutParams titleParams =
                (FrameLayout.LayoutParams) thirdPartyLoginTitle.getLayoutParams();
        FrameLayout.LayoutParams contentParams =
                (FrameLayout.LayoutParams) thirdPartyLoginContent.getLayoutParams();
        ViewUtils.show(thirdPartyLoginRoot);
    }

    /**
     * Reads code and redirect_uri from the JSON auth payload, resets the shared listener with
     * setListener(null), then attaches it to a new AccountLoginTask built with the host activity
     * and getLoginSource().
     */
    public final void handleAuthCode(String data) {
        String code = JsonHelper.getJsonString(data, "code");
        String redirectUri = JsonHelper.getJsonString(data, "redirect_uri");
        loginEventListener.setListener(null);
        new AccountLoginTask(hostActivity, 2, code, redirectUri, "", getLoginSource())
                .setListener(loginEventListener).start();
    }


    /**
     * Each icon rises over 150 ms and its end listener drops it back over another 150 ms. Start
     * delays stagger the wave: ssj 60, wechat 130, qq 200, weibo 280, xiaomi 360 ms, while huawei
     * sets none. Huawei and xiaomi take part only when visible.
     */
    public final void animateLoginButtons() {
        // Uses the ssj icon's height for every icon: a 100 px icon gives a 35 px rise. If it has
        // not been laid out the height is 0 and nothing moves.
        float delt = ssjLoginImg.getHeight() * 0.35F;
        final AccelerateInterpolator upInterpolator = new AccelerateInterpolator();
        final Interpolator downInterpolator = new AccelerateInterpolator();
        if (ViewUtils.isVisible(huaweiLoginImg)) {
            huaweiLoginImg.animate().translationY(-delt).setDuration(150).setInterpolator(upInterpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            huaweiLoginImg.animate().translationY(0).setInterpolator(downInterpolator)
                                    .setDuration(150).start();
                        }
                    }).start();
        }

        // 随手记
        ssjLoginImg.animate().translationY(-delt).setDuration(150).setInterpolator(upInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ssjLoginImg.animate().translationY(0).setInterpolator(downInterpolator)
                                .setDuration(150).start();
                    }
                }).setStartDelay(60).start();

        // 微信
        wechatLoginImg.animate().translationY(-delt).setDuration(150).setInterpolator(upInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        wechatLoginImg.animate().translationY(0).setInterpolator(downInterpolator)
                                .setDuration(150).start();
                    }
                }).setStartDelay(130).start();

        // qq
        qqLoginImg.animate().translationY(-delt).setDuration(150).setInterpolator(upInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        qqLoginImg.animate().translationY(0).setInterpolator(downInterpolator)
                                .setDuration(150).start();
                    }
                }).setStartDelay(200).start();

        // 微博
        weiboLoginImg.animate().translationY(-delt).setDuration(150).setInterpolator(upInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        weiboLoginImg.animate().translationY(0).setInterpolator(downInterpolator)
                                .setDuration(150).start();
                    }
                }).setStartDelay(280).start();
        if (ViewUtils.isVisible(xiaomiLoginImg)) {
            xiaomiLoginImg.animate().translationY(-delt).setDuration(150).setInterpolator(upInterpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            xiaomiLoginImg.animate().translationY(0).setInterpolator(downInterpolator)
                                    .setDuration(150).start();
                        }
                    }).setStartDelay(360).start();
        }
    }

    @Override
    public String getTitle() {
        return getPageTitle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All four setup steps are skipped unless initEnabled was set before this callback, the
        // host is UserLoginActivity and it does not shield third-party login; otherwise the icon
        // fields stay null.
        if (initEnabled && getActivity() instanceof UserLoginActivity && !((UserLoginActivity) getActivity()).isShieldThirdPartyLogin()) {
            findViews();
            setupLayoutMargins();
            setClickListeners();
            initLoginHandlers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            String account = data.getStringExtra("account");
            TLogger.logDebug("BaseLoginFragment", "第三方注册登录成功. account: " + account);
            onThirdPartyLoginSuccess(account);
        } else if (resultCode == 11) {
            EventTracker.trackEvent("SuiShoujiLoginSuccess");
            String account = (data).getStringExtra("account");
            TLogger.logDebug("BaseLoginFragment", "随手记登录成功. account: " + account);
            onThirdPartyLoginSuccess(account);
        } else if (resultCode == 99999) {
            handleAuthCode(data.getStringExtra("auth"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 8789) {
            handleAuthCode(data.getStringExtra("auth"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.qq_login_img) {
            if (getAgreementCheckBox() != null && !getAgreementCheckBox().isChecked()) {
                LoginDialogs.showBrowseDialog(hostContext);
                return;
            }
            EventTracker.trackClickEvent("LoginPage_qq");
            loginDispatcher.loginWithQq();
        } else if (v.getId() == ViewIds.wechat_login_img) {
            if (getAgreementCheckBox() != null && !getAgreementCheckBox().isChecked()) {
                LoginDialogs.showBrowseDialog(hostContext);
                return;
            }
            EventTracker.trackClickEvent("LoginPage_wechat");
            wechatLoginImg.setEnabled(false);
            loginDispatcher.loginWithWeixin();
        } else if (v.getId() == ViewIds.weibo_login_img) {
            if (getAgreementCheckBox() != null && !getAgreementCheckBox().isChecked()) {
                LoginDialogs.showBrowseDialog(hostContext);
                return;
            }
            EventTracker.trackClickEvent("LoginPage_weibo");
            loginDispatcher.loginWithWeibo();
        } else if (v.getId() == ViewIds.ssj_login_img) {
            //随手记登录点击
            if (getAgreementCheckBox() != null && !getAgreementCheckBox().isChecked()) {
                LoginDialogs.showBrowseDialog(hostContext);
                return;
            }
            EventTracker.trackClickEvent("LoginPage_ssj");
            loginDispatcher.loginWithSsj();
        } else if (v.getId() == ViewIds.xiaomi_login_img) {
            // 小米第三方登录入口
            if (getAgreementCheckBox() != null && !getAgreementCheckBox().isChecked()) {
                LoginDialogs.showBrowseDialog(hostContext);
                return;
            }
            loginDispatcher.loginWithXiaomi();
        } else if (v.getId() == ViewIds.huawei_login_img) {
            // 华为第三方登录入口
            if (getAgreementCheckBox() != null && !getAgreementCheckBox().isChecked()) {
                LoginDialogs.showBrowseDialog(hostContext);
                return;
            }
            loginDispatcher.loginWithHuawei();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.base_login_fragment, container, false);
        FrameLayout flContent = (FrameLayout) rootView.findViewById(ViewIds.content_fl);
        inflater.inflate(getContentLayoutId(), flContent);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wechatLoginImg != null) {
            wechatLoginImg.setEnabled(true);
        }
    }

    @Override
    public LoginEventListener getLoginEventListener() {
        return loginEventListener;
    }

    @Override
    public void setLoginButtonEnabled(boolean state) {
        if (wechatLoginImg != null) {
            wechatLoginImg.setEnabled(state);
        }
    }


}
