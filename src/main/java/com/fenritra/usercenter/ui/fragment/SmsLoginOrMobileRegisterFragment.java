/*
 * Runs a phone-number login screen: the user enters a number, requests an SMS code, then submits
 * number and code to log in, with side paths to account/password login and a one-tap third-party
 * login. onActivityCreated wires views, the countdown and listeners; text watchers gate the
 * obtain-code and next buttons. A successful code request stores a session id and sets mNextStep
 * to 2, which submitLogin requires before it starts a LoginTask. The one-tap path goes through
 * thirdPartyHandler, trades its token for a phone and password in loginWithAuthData, then runs a
 * LoginTask. Both paths end in LoginCallback, which reports the result and, on success, finishes
 * the host activity.
 */
package com.fenritra.usercenter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenritra.encrypt.DefaultCrypt;
import com.fenritra.usercenter.ThirdPartyLoginHandler;
import com.fenritra.usercenter.ui.UserLoginActivity;
import com.fenritra.usercenter.widgets.EditTextClear;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.AgreementTip;
import unnamed.AnalyticsTracker;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.AppServiceFacade;
import unnamed.AuthConstants;
import unnamed.BackgroundExecutor;
import unnamed.BaseObserver;
import unnamed.ButtonUtil;
import unnamed.DeviceUtil;
import unnamed.DialogUtil;
import unnamed.EventLogger;
import unnamed.IUserLoginView;
import unnamed.JsonUtil;
import unnamed.KeyboardUtil;
import unnamed.LoginResult;
import unnamed.LoginTask;
import unnamed.PhoneValidator;
import unnamed.ProtocolTextHelper;
import unnamed.RxStream;
import unnamed.SchedulerProvider;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtil;
import unnamed.SubscriptionHandle;
import unnamed.ToastUtil;
import unnamed.UserCenterAnims;
import unnamed.UserCenterApi;
import unnamed.UserCenterIds;
import unnamed.UserCenterLayouts;
import unnamed.UserSession;
import unnamed.ViewUtil;

/**
 * 1.手机登录（第一种展示样式）
 * 2.跳转密码登录（第一种展示样式）
 * 3.跳转手机注册（第二种展示样式）
 *
 */
public class SmsLoginOrMobileRegisterFragment extends BaseLoginFragment {
    /**
     * Set in onResume and subtracted from the current time in onStop to report how long the page
     * was shown.
     */
    public long mResumeTime = 0L;
    /**
     * Read from the "requestFrom" argument in onCreate (default 0) and passed to every LoginTask;
     * a value of 5 adds one extra analytics event after a successful login.
     */
    public int mRequestFrom;
    /**
     * Overwritten in onCreate from the "requestStatus" argument; 2 means login mode, which sets
     * isLoginMode and the large title.
     */
    public int mRequestStatus = 2;
    /**
     * Created once per view in initCountDown, started when a code request is subscribed, and
     * cancelled on error or in onDestroyView.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Taken from the "session_id" field of the code response and handed to the SMS LoginTask, so
     * the login is tied to the code request that produced it.
     */
    public String mSessionId;
    /**
     * The host activity cast in onActivityCreated; resetViews uses it, so it must be set before
     * resetViews runs.
     */
    public IUserLoginView loginView;
    /**
     * 记录下一步骤
     */
    public int mNextStep;

    /**
     * 验证码登录需要
     */
    public String mVerifyCode;

    /**
     * 手机号输入框
     */
    public EditTextClear mAccountEtc;
    /**
     * 验证码输入框
     */
    public EditText mVerifyCodeEt;
    /**
     * 获取验证码按钮
     */
    public Button mObtainVerifyCodeBtn;
    /**
     * 下一步按钮
     */
    public Button mNextBtn;
    /**
     * 忘记密码布局
     */
    public RelativeLayout mNoCardOrForgetPwdRl;
    /**
     * 账号密码登录文本
     */
    public TextView mAccountLoginTv;
    /**
     * 手机号错误提示
     */
    public TextView mPhoneErrorTv;
    /**
     * 或 布局对象
     */
    public RelativeLayout mOrRl;
    /**
     * 电信一键登录 布局对象
     */
    public RelativeLayout mEaccountLoginRl;
    /**
     * 勾选框
     */
    public CheckBox mCbOk;
    /**
     * 协议文本
     */
    public TextView mTvProtocol;
    /**
     * 账户登录的用户名
     */
    public String mPhoneNumber;
    /**
     * 账户密码
     */
    public String mPassword;

    /**
     * Always leaves the fragment with an arguments bundle, so the setters below and
     * showRegisterFragment can write into getArguments() without a null check.
     */
    public SmsLoginOrMobileRegisterFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    /**
     * Writes into the given fragment's arguments, not this one's; it only takes effect if called
     * before that fragment's onCreate, which is where the value is read.
     */
    public void setRequestStatus(Fragment fragment, final int requestStatus) {
        fragment.requireArguments().putInt("requestStatus", requestStatus);
    }

    /**
     * Same timing rule as setRequestStatus: onCreate copies "requestFrom" into mRequestFrom once.
     */
    public void setRequestFrom(Fragment fragment, final int requestFrom) {
        fragment.requireArguments().putInt("requestFrom", requestFrom);
    }

    /**
     * The stored number is read in onActivityCreated and prefilled into the phone field, so it
     * must be set before the view is built.
     */
    public void setPhoneNum(Fragment fragment, String phoneNum) {
        fragment.requireArguments().putString("phoneNum", phoneNum);
    }

    /**
     * 显示手机验证码登录页面
     */
    public static void showMobileFragment(final FragmentActivity activity) {
        // The weak reference is dereferenced right away on the same call, so the activity passed
        // in is the one whose fragment manager is used.
        final Reference<FragmentActivity> weakActivity = new WeakReference<>(activity);
        final Fragment fragment = new SmsLoginOrMobileRegisterFragment();
        BaseLoginFragment baseFragment = (BaseLoginFragment) fragment;
        // Flags the new fragment as switched into place, then replaces the container with a
        // right-side slide animation; commitAllowingStateLoss lets the swap go through even after
        // the activity state was saved.
        baseFragment.setSwitched(true);
        weakActivity.get()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(UserCenterAnims.right_in, UserCenterAnims.right_out)
                .replace(UserCenterIds.fragment_layout, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 显示注册密码页面
     *
     * @param requestStatus 请求状态
     */
    public static void showRegisterFragment(final FragmentActivity activity, int requestStatus) {
        final Reference<FragmentActivity> weakActivity = new WeakReference<>(activity);
        final Fragment fragment = new SmsLoginOrMobileRegisterFragment();
        BaseLoginFragment baseFragment = (BaseLoginFragment) fragment;
        baseFragment.setSwitched(true);
        // Safe to write without a null check because the constructor has just set an empty Bundle;
        // onCreate later reads this value, so passing 2 gives the login-mode page.
        fragment.getArguments().putInt("requestStatus", requestStatus);
        weakActivity.get()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(UserCenterAnims.left_in, UserCenterAnims.left_out)
                .replace(UserCenterIds.fragment_layout, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is only created once, so a view rebuilt on the same fragment keeps the same
        // one-tap handler.
        if (null == thirdPartyHandler) {
            thirdPartyHandler = new ThirdPartyLoginHandler(getActivity());
        }

        // The fragment cannot run without the host implementing IUserLoginView; failing fast here
        // avoids a ClassCastException on the next line.
        if (!(getActivity() instanceof IUserLoginView)) {
            throw new IllegalStateException("this fragment parent activity must be IUserLoginView");
        }
        loginView = (IUserLoginView) getActivity();
        // Order matters: views must be bound before initCountDown and bindListeners touch them,
        // and listeners are attached before the phone is prefilled.
        bindViews();
        initCountDown();
        bindListeners();
        // 重置各种控件到初始状态
        resetViews();
        String phoneText = getArguments().getString("phoneNum");
        if (!TextUtils.isEmpty(phoneText)) {
            // Because the text watcher is already attached, setting a valid prefilled number here
            // also enables the obtain-code button.
            mAccountEtc.setText(phoneText);
        }
        // Only login mode (status 2) relabels the host's large title, and only when the host is
        // UserLoginActivity.
        if ((mRequestStatus == 2) && (getActivity() instanceof UserLoginActivity)) {
            ((UserLoginActivity) getActivity()).getLargeTitleText().setText("手机验证码登录");
        }
        AnalyticsTracker.trackCustom("手机验证码登录页_浏览");
    }

    /**
     * 初始化控件
     */
    public final void bindViews() {
        // Every view here is found by id in the layout from getLayoutId; the casts throw if the
        // layout types differ.
        mAccountEtc = (EditTextClear) findView(UserCenterIds.account_etc);
        mVerifyCodeEt = (EditText) findView(UserCenterIds.verify_code);
        mObtainVerifyCodeBtn = (Button) findView(UserCenterIds.obtain_verify_code);
        mNextBtn = (Button) findView(UserCenterIds.next_btn);
        mPhoneErrorTv = (TextView) findView(UserCenterIds.phone_error_tv);
        mNoCardOrForgetPwdRl = (RelativeLayout) findView(UserCenterIds.forget_password_rl);
        mAccountLoginTv = (TextView) findView(UserCenterIds.account_login_tv);
        mOrRl = (RelativeLayout) findView(UserCenterIds.or_rl);
        mEaccountLoginRl = (RelativeLayout) findView(UserCenterIds.eaccount_login_rl);
        mCbOk = (CheckBox) findView(UserCenterIds.cb_ok);
        mTvProtocol = (TextView) findView(UserCenterIds.tv_protocol);

    }

    /**
     * 添加点击事件
     */
    public final void bindListeners() {
        //增加勾选事件
        mCbOk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only reports checkbox changes to analytics; whether the box is checked is read
                // later, in onClick, to gate both login paths.
                AnalyticsTracker.trackClick(String.format("手机验证码登录页_隐私政策_%s", (b ? "勾选" : "取消勾选")));
            }
        });
        mObtainVerifyCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        //设置焦点改变的监听
        mAccountEtc.getEditText().setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
        mVerifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.trackClick(String.format("手机验证码登录页_%s_点击", "验证码"));
                }
            }
        });
        //监听输入验证码
        mVerifyCodeEt.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Next is enabled only when the trimmed code has at least four characters and the
                // phone is valid; e.g. "123" keeps it disabled, "1234" with a valid number enables
                // it.
                String verifyCode = editable.toString().trim();
                if (StringUtil.isNotEmpty(verifyCode)
                        && verifyCode.length() > 3
                        && PhoneValidator.isValid(mAccountEtc.getText().trim())) {
                    ButtonUtil.setEnabled(mNextBtn, true);
                } else {
                    ButtonUtil.setEnabled(mNextBtn, false);
                }
            }
        });
        //监听：输入手机号码
        mAccountEtc.getEditText().addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the code watcher from the phone side, so whichever field is edited last,
                // both rules (valid phone and code longer than three) are checked again.
                String phone = editable.toString().trim();
                //当号码合法时执行
                if (PhoneValidator.isValid(phone)) {
                    // The obtain-code button follows phone validity alone, independent of the code
                    // field.
                    mObtainVerifyCodeBtn.setEnabled(true);
                    String verifyCode = mVerifyCodeEt.getText().toString().trim();
                    if (verifyCode.length() > 3) {
                        ButtonUtil.setEnabled(mNextBtn, true);
                    } else {
                        ButtonUtil.setEnabled(mNextBtn, false);
                    }
                } else {
                    ButtonUtil.setEnabled(mNextBtn, false);
                    //当号码不合法时，获取验证码不可点击
                    mObtainVerifyCodeBtn.setEnabled(false);
                }
            }
        });

        //账号密码登录文本
        mAccountLoginTv.setOnClickListener(this);
        //电信一键登录
        mEaccountLoginRl.setOnClickListener(this);
    }

    /**
     * 手机号焦点
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        // Focus events that arrive while the fragment is hidden, being removed or not visible are
        // ignored, so no error text or click event is produced then.
        if (!isHidden() && !isRemoving() && isVisible()) {
            // The error is judged only when the field loses focus; gaining focus always clears it,
            // so the user isn't told the number is wrong while still typing.
            if (!hasFocus) {
                if (PhoneValidator.isValid(mAccountEtc.getEditText().getText().toString())) {
                    ViewUtil.hide(mPhoneErrorTv);
                } else {
                    ViewUtil.show(mPhoneErrorTv);
                }
            } else {
                // 清除错误信息
                ViewUtil.hide(mPhoneErrorTv);
            }
            if (hasFocus) {
                AnalyticsTracker.trackClick(String.format("手机验证码登录页_%s_点击", "手机号"));
            }
        }
    }


    /**
     * 重置各种控件到初始状态
     */
    public final void resetViews() {
        // Clears any error state shown by the host, then shows the forgot-password row and drops
        // focus from the phone field so its focus listener starts from an unfocused state.
        loginView.setErrorState(0);
        ViewUtil.show(mNoCardOrForgetPwdRl);
        mAccountEtc.clearFocus();
    }

    /**
     * 初始化验证码倒计时
     */
    public final void initCountDown() {
        // 初始化验证码倒计时
        mCountDownTimer = new CountDownTimer(1 * 60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long mm) {
                mObtainVerifyCodeBtn.setText((mm / 1000) + "秒后恢复");
            }

            @Override
            public void onFinish() {
                // When the minute ends, the button is relabelled as resend and re-enabled so
                // another code can be requested.
                mObtainVerifyCodeBtn.setText("重新发送");
                mObtainVerifyCodeBtn.setEnabled(true);
            }
        };

        // 默认第一次就不显示错误提示
        mAccountEtc.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ViewUtil.hide(mPhoneErrorTv);
        ButtonUtil.setEnabled(mNextBtn, false);
        //隐私栏展示
        ProtocolTextHelper.INSTANCE.bind(mContext, mTvProtocol, true, true);
    }

    @Override
    public int getLayoutId() {
        return UserCenterLayouts.sms_login_or_mobile_register_fragment;
    }


    @Override
    public CheckBox getAgreementCheckBox() {
        return mCbOk;
    }


    /**
     * Shows a toast and returns false for a null or invalid number; both the obtain-code click and
     * submitLogin stop on false.
     */
    public Boolean checkAccount(String account) {
        if (account == null) {
            ToastUtil.show("手机号不能为空!");
            return false;
        } else if (!PhoneValidator.isValid(account)) {
            ToastUtil.show("您的手机号填写有误!");
            return false;
        }
        return true;
    }

    @Override
    public String getAccount() {
        // Returns null until bindViews has run, otherwise the trimmed phone text.
        return (mAccountEtc == null) ? null : mAccountEtc.getText().trim();
    }

    @Override
    public int getRequestFrom() {
        return mRequestFrom;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the branches below then pick the action by view
        // id.
        super.onClick(view);
        if (view.getId() == UserCenterIds.obtain_verify_code) {
            // The number is captured here and used by fetchVerifyCode, so the code is sent to the
            // number shown at click time even if the field changes later.
            mPhoneNumber = mAccountEtc.getText().trim();
            if (!checkAccount(mPhoneNumber))
                return;
            // Focus moves to the code field before the request, which also fires the phone field's
            // focus-lost check.
            mVerifyCodeEt.requestFocus();
            // 获取验证码
            sendVerifyCodeRequest();
            AnalyticsTracker.trackClick(String.format("手机验证码登录页_获取验证码"));
        } else if (view.getId() == UserCenterIds.next_btn) {
            //下一步 -- 登录、注册
            AnalyticsTracker.trackClick(String.format("手机验证码登录页_登录"));
            // Without the agreement checked, only a tip is shown and nothing is submitted.
            if (mCbOk.isChecked()) {
                mPhoneNumber = mAccountEtc.getText().trim();
                // mPassword receives the device id here; the SMS path in submitLogin sends the
                // session id and code instead.
                mPassword = getDeviceToken();
                mVerifyCode = mVerifyCodeEt.getText().toString();
                // mNextStep is still 0 unless a code request has succeeded, in which case
                // submitLogin asks the user to get a code first.
                submitLogin(mNextStep);
            } else {
                AgreementTip.show(mContext);
            }
        } else if (view.getId() == UserCenterIds.account_login_tv) {
            AnalyticsTracker.trackClick(String.format("手机验证码登录页_账号密码登录"));
            KeyboardUtil.hide(mActivity);
            // Hides the keyboard before swapping to the account/password fragment so it does not
            // stay open over the new page.
            UserLoginFragment.showAccountLoginFragment(requireActivity());
        } else if (view.getId() == UserCenterIds.eaccount_login_rl) {
            // The one-tap login has the same agreement gate as the next button.
            if (mCbOk.isChecked()) {
                KeyboardUtil.hide(mActivity);
                loginWithThirdParty();
                AnalyticsTracker.trackClick(String.format("LoginPage_freelogin"));
            } else {
                AgreementTip.show(mContext);
            }
        }
    }

    /**
     * 获取验证码
     */
    public final void sendVerifyCodeRequest() {
        // Thin wrapper; the click handler goes through it to sendVerifyCode.
        sendVerifyCode();
    }

    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    public final void sendVerifyCode() {
        // fetchVerifyCode runs when subscribed; doOnSubscribe starts the countdown before the
        // response arrives, and observeOn moves both result handlers to the main thread, where
        // they update views. The subscription is registered through addDisposable.
        addDisposable(RxStream.fromCallable(() -> fetchVerifyCode())
                .doOnSubscribe(disposable -> onVerifyCodeRequested(disposable))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(response -> handleVerifyCodeResponse(response), e -> onVerifyCodeError(e)));
    }

    private void onVerifyCodeError(Throwable e) throws Exception {
        logVerifyCodeError(e);
        // Stops the running countdown and restores the button right away so the user can retry
        // without waiting out the minute.
        mCountDownTimer.cancel();
        mObtainVerifyCodeBtn.setText("重新发送");
        mObtainVerifyCodeBtn.setEnabled(true);
        ToastUtil.show("获取验证码失败，请稍后重试");
    }

    private ApiResponse fetchVerifyCode() throws Exception {
        // Sends the number captured in onClick, not the current field text.
        return UserCenterApi.getInstance().sendVerifyCode(mPhoneNumber);
    }

    private void onVerifyCodeRequested(SubscriptionHandle disposable) throws Exception {
        // The countdown starts as soon as the request is subscribed, not when it succeeds;
        // onVerifyCodeError undoes it on failure.
        mCountDownTimer.start();
        // 开始倒计时并禁用获取按钮
        runOnUi((Runnable) () -> disableObtainButton());
    }

    private void disableObtainButton() {
        mObtainVerifyCodeBtn.setEnabled(false);
    }

    private void handleVerifyCodeResponse(ApiResponse response) throws Exception {
        // A null response or a finishing activity is ignored, leaving mNextStep and mSessionId as
        // they were.
        if ((null != response) && !mActivity.isFinishing()) {
            // The session id is stored even when the response is not a success, but only success
            // moves mNextStep to 2.
            mSessionId = JsonUtil.getString(response.getData(), "session_id");
            final boolean success = response.isSuccess();
            if (success) {
                mNextStep = 2;
                ToastUtil.show("系统已经向您的手机：" + mPhoneNumber + " 发送了验证码!");
            } else {
                // On a failed response the server's message is shown as is.
                ToastUtil.show(response.getMessage());
            }
        }
    }

    public static void logVerifyCodeError(final Throwable t) throws Exception {
        AppLog.error("登录", "usercenter", "MobileRegisterFragment", "发送验证码异常", t);
    }

    /**
     * 提交登录账号或者注册
     */
    public final void submitLogin(int nextStep) {
        // Checked again because the phone field may have changed since the code was requested.
        if (!checkAccount(mPhoneNumber)) {
            return;
        }
        if (nextStep == 2) {
            // The SMS login sends session id, the fixed type 1, phone and code;
            // LoginCallback(false) reports the result with the plain login messages.
            final LoginTask loginTask = new LoginTask(mActivity, mSessionId, 1, mPhoneNumber, mVerifyCode, getRequestFrom());
            loginTask.setCallback(new LoginCallback(false));
            loginTask.execute();
        } else {
            ToastUtil.show("请先获取验证码");
            AppLog.warn("usercenter", "MobileRegisterFragment", "Unknown next step! " + nextStep);
        }
    }


    public final void showLoginFailDialog(String message) {
        // The dialog is only shown while the activity is alive, since showing it on a finishing
        // activity would fail.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogUtil.show(mContext, "登录失败",
                    message, "确定", null, "", null);
            AnalyticsTracker.trackCustom("freelog_fail_pop");
        }
    }

    public final String getDeviceToken() {
        return DeviceUtil.getDeviceId();
    }


    /**
     * 一键登录处理
     */
    public ThirdPartyLoginHandler thirdPartyHandler;

    /**
     * 是否需要重新登录
     */
    public boolean needReLogin = false;

    /**
     * Stops if the host is gone; otherwise shows the host's progress message and hands control to
     * thirdPartyHandler, whose callbacks hide that progress again.
     */
    public final void loginWithThirdParty() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).showProgressMessage("登录中...");
        }
        thirdPartyHandler.loginCmcc(new ThirdPartyLoginHandler.LoginCallback() {
            @Override
            public void onStart(ThirdPartyLoginHandler.AuthData authData) {
                dismissLoginActivity();
                showLoginFailDialog(authData.getMessage());
            }

            @Override
            public void onSuccess(ThirdPartyLoginHandler.AuthData authData) {
                // Each result checks the activity again because the callback can arrive after the
                // user has left.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissLoginActivity();
                    // On success the handler's token is traded for account credentials in
                    // loginWithAuthData.
                    loginWithAuthData(authData);
                    AnalyticsTracker.trackCustom("freelog_success");
                }
            }

            @Override
            public void onFailure(ThirdPartyLoginHandler.AuthData authData) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissLoginActivity();
                    showLoginFailDialog(authData.getMessage());
                    AnalyticsTracker.trackCustom("freelog_fail");
                }
            }

            @Override
            public void onCancel(ThirdPartyLoginHandler.AuthData authData) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissLoginActivity();
                }
            }

            @Override
            public void onAuthorized(ThirdPartyLoginHandler.AuthData authData) {

            }
        });
    }

    /**
     * Inner class so the callbacks can reach the fragment's activity, loading UI and mRequestFrom.
     * freeLogin picks the one-tap wording for toasts and dialogs, newUser marks the session as a
     * new user on success.
     */
    public class LoginCallback implements LoginTask.Callback {

        public boolean freeLogin;
        public boolean newUser;
        /**
         * quickRegister 在登录过程中控制登录后返回的用户是否是新用户标识
         */
        public final boolean quickRegister;

        /**
         * Both calls shown in this class pass false, so isQuickRegister returns false for them.
         */
        public LoginCallback(boolean quick) {
            quickRegister = quick;
        }

        @Override
        public void onLoginFailed(int errCode, int code, LoginResult data) {
            if (freeLogin) {
                showLoginFailDialog("一键登录失败，请尝试其他方式");
            } else {
                ToastUtil.show("登录失败");
            }
        }


        /**
         * 跳转页面
         */
        private void navigateAfterLogin() {
            // Records phone as the login type, starts the redirect intent when one is set, then
            // returns RESULT_OK with the login-success data intent and finishes the host.
            UserSession.setLoginType("phone");
            KeyboardUtil.hide(getActivity());
            if (UserLoginActivity.getRedirectIntent() != null) {
                startActivity(UserLoginActivity.getRedirectIntent());
            }
            mActivity.setResult(Activity.RESULT_OK,
                    AppServiceFacade.getInstance().generateLoginSuccessDataIntent("extraKeyDataLoginSuccess"));
            mActivity.finish();
        }

        @Override
        public void onLoginSuccess(final LoginResult data) {
            if (freeLogin) {
                ToastUtil.show("免密登录成功");
                AnalyticsTracker.trackCustom("freelog_success_toast");
            } else {
                ToastUtil.show("登录成功");
            }
            if (newUser) {
                UserSession.setNewUser(true);
            }
            // A null result still shows the success toast but does not navigate, so the user stays
            // on this page.
            if (data == null) {
                return;
            }
            Runnable action = () -> navigateAfterLogin();
            // Navigation runs before the events below; they still fire after finish() has been
            // called on the host.
            action.run();
            if (isQuickRegister()) {
                AnalyticsTracker.trackEvent("QuickRegistrationSuccess");
                UserSession.setNewUser(true);
                AppLog.info("usercenter", "MobileRegisterFragment", ">>> 快速注册登录成功");
            }
            // Value 5 of mRequestFrom adds one extra tracked event after a successful login.
            if (mRequestFrom == 5) {
                EventLogger.track("贷超快捷登陆引导页_登陆成功");
            }
        }

        @Override
        public void onLoginFinished() {
            // Paired with onLoginStart so the loading indicator shown for the task is always
            // dismissed when it ends.
            dismissLoading();
        }

        @Override
        public void onLoginStart() {
            showLoading("登录中...");
        }

        /**
         * 控制登录后返回的用户是否是新用户标识
         */
        public boolean isQuickRegister() {
            return quickRegister;
        }

        /**
         * Returns this so the one-tap path can chain enableFreeLogin and setNewUser on the
         * constructor call.
         */
        public LoginCallback enableFreeLogin() {
            freeLogin = true;
            return this;
        }

        public LoginCallback setNewUser(boolean b) {
            newUser = b;
            return this;
        }
    }


    public final void loginWithAuthData(@NonNull final ThirdPartyLoginHandler.AuthData authData) {
        // The loading shown here is dismissed in onError or onComplete; the LoginTask started in
        // onNext shows its own through LoginCallback.
        showLoading("登录中...");
        BackgroundExecutor.execute(() -> requestThirdPartyLogin(authData))
                .subscribe(new BaseObserver<ApiResponse>() {
                    @Override
                    public void onSubscribed(SubscriptionHandle disposable) {
                        // Registering the subscription lets the base fragment dispose the token
                        // exchange along with its other subscriptions.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        // The result is dropped if the activity is gone or finishing, so no
                        // LoginTask is started for a closed screen.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // The server says whether the phone already has an account; the
                            // inverse becomes newUser, so an unregistered number is flagged as a
                            // new user after login.
                            boolean isRegisteredUser = JsonUtil.getBoolean(response.getData(), "is_registered_user");
                            mPhoneNumber = JsonUtil.getString(response.getData(), "phone_no");
                            mPassword = JsonUtil.getString(response.getData(), "password");
                            // This LoginTask uses the phone and password from the token exchange
                            // rather than an SMS code, with one-tap wording turned on.
                            new LoginTask(getActivity(), mPhoneNumber, mPassword, mRequestFrom)
                                    .setCallback(new LoginCallback(false)
                                            .enableFreeLogin()
                                            .setNewUser(!isRegisteredUser))
                                    .execute();
                        } else {
                            // A failed exchange only shows a toast; onComplete still dismisses the
                            // loading.
                            ToastUtil.show("获取账号信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 用一键登录的 token 换取账号信息
     */
    public static ApiResponse requestThirdPartyLogin(ThirdPartyLoginHandler.AuthData data) throws Exception {
        // Decrypts AuthConstants.AUTH_KEY with DefaultCrypt and sends the result as
        // device_user_id, together with the channel, the one-tap token and the device id.
        final String device_user_id = DefaultCrypt.decrypt(AuthConstants.AUTH_KEY);
        final String imei = DeviceUtil.getDeviceId();
        return UserCenterApi.getInstance().thirdPartyLogin(AuthConstants.AUTH_CHANNEL, device_user_id, data.getToken(), imei);
    }

    /**
     * Hides the progress shown by loginWithThirdParty; does nothing if the host is not
     * UserLoginActivity.
     */
    public final void dismissLoginActivity() {
        if (getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).hideProgressDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists; a missing status defaults to 2, which
        // is login mode.
        mRequestStatus = getArguments().getInt("requestStatus", 2);
        mRequestFrom = getArguments().getInt("requestFrom", 0);
        isLoginMode = (mRequestStatus == 2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Stamps the resume time used by onStop's stay duration.
        mResumeTime = System.currentTimeMillis();
        // needReLogin runs the account relogin once, then clears itself so later resumes do not
        // repeat it.
        if (needReLogin) {
            UserLoginFragment.reLogin(requireActivity());
            needReLogin = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away so a pending tick or finish does not update a button
        // whose view is already destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports time on the page as now minus the last onResume time.
        AnalyticsTracker.trackStay(String.format("手机验证码登录页_离开"))
                .setDuration(System.currentTimeMillis() - mResumeTime)
                .send();
    }
}
