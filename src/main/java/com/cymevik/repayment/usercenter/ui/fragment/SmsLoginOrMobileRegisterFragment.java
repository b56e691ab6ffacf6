/*
 * Drives a login screen where the user enters a phone number and an SMS code, hosted in an
 * activity that must implement LoginTypeListener. Arguments set before onCreate choose the status
 * and the login source. onActivityCreated then binds the views, builds the countdown and attaches
 * watchers that enable the buttons only for a valid phone and a code of at least four characters.
 * Tapping the obtain button validates the phone and subscribes to a code request whose response
 * stores sessionId and sets nextStep to 2. Tapping next, with the agreement checked, passes phone,
 * code and sessionId to AccountLoginTask, whose LoginCallback sets the host's result to OK and
 * finishes it on a non-null result.
 */
package com.cymevik.repayment.usercenter.ui.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.ui.UserLoginActivity;
import com.cymevik.repayment.usercenter.widgets.EditTextClear;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.AccountLoginTask;
import unnamed.AgreementDialogHelper;
import unnamed.AnimRes;
import unnamed.ApiResult2;
import unnamed.ButtonUtils;
import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import io.reactivex.disposables.Disposable;
import unnamed.EventReport;
import unnamed.EventTracker;
import unnamed.LoginTypeListener;
import unnamed.InputValidator;
import unnamed.JsonHelper;
import unnamed.KeyboardUtils;
import unnamed.LayoutRes;
import unnamed.LoginDialogs;
import unnamed.LoginResult;
import io.reactivex.Observable;
import unnamed.OAuthService;
import unnamed.ProviderRouter;
import unnamed.RxSchedulers;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class SmsLoginOrMobileRegisterFragment extends BaseLoginFragment {

    public EditTextClear phoneEditText;    // 手机号输入
    public EditText verifyCodeEditText;    // 验证码
    public Button obtainCodeButton;        // 获取验证码
    public RelativeLayout forgetPasswordLayout;
    public TextView accountLoginText;
    public TextView phoneErrorText;        // 手机号错误时显示
    public CheckBox agreementCheckBox;     // 隐私政策选择
    public TextView protocolText;

    public LoginTypeListener loginView;
    public Button nextButton;
    public CountDownTimer countDownTimer;
    /**
     * Defaults to 2, the value onCreate also falls back to when the "requestStatus" argument is
     * absent; only status 2 sets initEnabled and the "手机验证码登录" title.
     */
    public int requestStatus = 2;
    public int requestFrom;

    public String phoneNumber;    // 手机号码
    public String verifyCode;  // 验证码
    public String deviceId;    // 设备id
    public int nextStep;       // 下一步，发送验证码成功后为 2
    /**
     * Read from the code response's data under "session_id" and passed to AccountLoginTask, so a
     * login without a prior code request sends whatever value is held here.
     */
    public String sessionId;
    public ThirdPartyLoginHandler thirdPartyLoginHandler2;

    /**
     * When set, the next onResume switches to the account-password fragment once and clears the
     * flag.
     */
    public boolean resumeAccountLogin = false;
    /**
     * Despite its name, this holds the time of the last onResume; onStop measures the time spent
     * on the page from it.
     */
    public long pauseTime = 0;

    /**
     * Guarantees an arguments Bundle, so startWithStatus and onCreate can call getArguments()
     * without a null check.
     */
    public SmsLoginOrMobileRegisterFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    public static Button getObtainCodeButton(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.obtainCodeButton;
    }

    public static EditTextClear getPhoneEditText(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.phoneEditText;
    }

    public static Button getNextButton(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.nextButton;
    }

    public static EditText getVerifyCodeEditText(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.verifyCodeEditText;
    }

    public static int getFragmentRequestFrom(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.requestFrom;
    }

    public static void showLoginFailure(SmsLoginOrMobileRegisterFragment fragment, String msg) {
        fragment.showFailDialog(msg);
    }

    /**
     * Both this accessor and getFinishingActivity return the same hostActivity; LoginCallback uses
     * one to set the result and the other to finish.
     */
    public static Activity getResultActivity(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getFinishingActivity(SmsLoginOrMobileRegisterFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * Replaces whatever is in fragment_layout with a new instance sliding in from the left; status
     * lands in the arguments and is read back in onCreate. commitAllowingStateLoss lets the swap
     * run even after the activity saved its state, at the cost of being lost if that state is
     * restored.
     */
    public static void startWithStatus(FragmentActivity activity, int status) {
        Reference<Activity> activityRef = new WeakReference<Activity>(activity);

        SmsLoginOrMobileRegisterFragment mobileRegisterFragment = new SmsLoginOrMobileRegisterFragment();

        mobileRegisterFragment.setAnimationStarted(true);
        mobileRegisterFragment.getArguments().putInt("requestStatus", status);
        ((FragmentActivity) activityRef.get()).getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimRes.left_in, AnimRes.left_out)
                .replace(ViewIds.fragment_layout, mobileRegisterFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same replacement as startWithStatus but with right-side animations and no status, so
     * onCreate falls back to status 2.
     */
    public static void startFromRight(FragmentActivity activity) {
        Reference<Activity> activityRef = new WeakReference<Activity>(activity);

        SmsLoginOrMobileRegisterFragment mobileRegisterFragment = new SmsLoginOrMobileRegisterFragment();

        mobileRegisterFragment.setAnimationStarted(true);
        ((FragmentActivity) activityRef.get()).getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimRes.right_in, AnimRes.right_out)
                .replace(ViewIds.fragment_layout, mobileRegisterFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Must run after bindViews, since every listener is attached to a field that bindViews fills.
     */
    public final void bindListeners() {

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                EventTracker.trackClick(String.format("手机验证码登录页_隐私政策_%s", b ? "勾选" : "取消勾选"));
            }
        });

        // 获取验证码
        obtainCodeButton.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        this.phoneEditText.getEditText().setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
        this.verifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackClick(String.format("手机验证码登录页_%s_点击", "验证码"));
                }
            }
        });

        // The next button needs a trimmed code longer than 3 characters and a valid phone: "123"
        // keeps it disabled, while "1234" with a valid number enables it.
        verifyCodeEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                if (StringUtils.isNotEmpty(editable.toString().trim()) && verifyCodeEditText.getText().toString().trim().length() > 3 && InputValidator.isValidPhone(phoneEditText.getText().trim())) {

                    ButtonUtils.setButtonEnabled(nextButton, true);
                } else {
                    ButtonUtils.setButtonEnabled(nextButton, false);
                }

            }
        });

        // Mirrors the code watcher from the phone side. A valid number enables the obtain button
        // and re-checks the code length for the next button; an invalid one disables both.
        phoneEditText.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (InputValidator.isValidPhone(editable.toString().trim())) {
                    Button Bs = getObtainCodeButton(SmsLoginOrMobileRegisterFragment.this);
                    Bs.setEnabled(true);

                    if (verifyCodeEditText.getText().toString().trim().length() > 3) {
                        ButtonUtils.setButtonEnabled(nextButton, true);
                    } else {
                        ButtonUtils.setButtonEnabled(nextButton, false);
                    }


                } else {
                    ButtonUtils.setButtonEnabled(nextButton, false);

                    Button Bs = getObtainCodeButton(SmsLoginOrMobileRegisterFragment.this);
                    Bs.setEnabled(false);
                }
            }
        });

        accountLoginText.setOnClickListener(this);
    }

    /**
     * The scheduler transform comes from RxSchedulers. The subscription goes to addDisposable, and
     * results land in handleVerifyCodeResponse or onVerifyCodeError.
     */
    @SuppressLint("CheckResult")
    public final void startVerifyRequest() {
        addDisposable(

                Observable.fromCallable(this::fetchVerifyCode)

                        .doOnSubscribe(disposable -> startCountDown(disposable))

                        .compose(RxSchedulers.schedulersTransformer())

                        .subscribe(response -> this.handleVerifyCodeResponse(response),
                                error -> onVerifyCodeError(error))
        );
    }

    /**
     * Sends the phoneNumber field as captured in onClick, not the live text, so edits after the
     * tap do not change the request.
     */
    private ApiResult2 fetchVerifyCode() throws Exception {
        return OAuthService.getInstance().requestSmsVerifyCode(phoneNumber);
    }

    /**
     * Runs on subscription, before the request finishes. The 60 s countdown therefore starts before
     * the request ends; a request that fails stops it.
     */
    private void startCountDown(Disposable disposable) throws Exception {
        countDownTimer.start();

        // The button change is posted through runOnUiThread, so it does not depend on the thread
        // the subscription happens on.
        runOnUiThread(this::disableObtainButton);
    }

    private void disableObtainButton() {
        obtainCodeButton.setEnabled(false);
    }

    private void handleVerifyCodeResponse(ApiResult2 response) throws Exception {
        // A null response or a finishing host is ignored, which leaves sessionId and nextStep as
        // they were.
        if (response == null || hostActivity.isFinishing()) {
            return;
        }

        // sessionId is taken even from an unsuccessful response; only success moves nextStep to 2,
        // and an unsuccessful response leaves the countdown running.
        sessionId = JsonHelper.getJsonString(response.getData(), "session_id");

        if (response.isSuccess()) {
            nextStep = 2;

            final String msg = "系统已经向您的手机：" + phoneNumber + " 发送了验证码!";
            ToastUtil.show(msg);
        } else {
            ToastUtil.show(response.getMessage());
        }
    }

    /**
     * Only a thrown error stops the countdown early and restores the button for another attempt.
     */
    private void onVerifyCodeError(Throwable error) throws Exception {
        logVerifyCodeError(error);
        countDownTimer.cancel();
        obtainCodeButton.setText("重新发送");
        obtainCodeButton.setEnabled(true);
        ToastUtil.show("获取验证码失败，请稍后重试");
    }

    public static void logVerifyCodeError(Throwable error) throws Exception {
        TLogger.error("登录", "usercenter", "MobileRegisterFragment", "发送验证码异常", error);
    }

    /**
     * Reacts only while the fragment is shown. Losing focus with an invalid number reveals
     * phoneErrorText, and gaining focus hides it again.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (!isHidden() && !isRemoving()) {
            if (isVisible()) {


                if (!hasFocus) {

                    if (InputValidator.isValidPhone(phoneEditText.getEditText().getText().toString())) {
                        ViewUtils.makeInvisible(phoneErrorText);
                    } else {
                        ViewUtils.show(phoneErrorText);
                    }

                } else {
                    ViewUtils.makeInvisible(phoneErrorText);
                }

                if (hasFocus) {
                    EventTracker.trackClick(String.format("手机验证码登录页_%s_点击", "手机号"));
                }
            }
        }
    }

    public final void requestVerifyCode() {
        startVerifyRequest();
    }

    @Override
    public int getLoginSource() {
        return requestFrom;
    }

    /**
     * Returns the trimmed phone text, or null before bindViews has filled phoneEditText.
     */
    @Override
    public String getPageTitle() {
        EditTextClear phoneEditText = this.phoneEditText;
        if (phoneEditText != null) {
            return phoneEditText.getText().trim();
        }
        return null;
    }

    @Override
    public CheckBox getAgreementCheckBox() {
        return agreementCheckBox;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutRes.sms_login_or_mobile_register_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (thirdPartyLoginHandler2 == null) {
            thirdPartyLoginHandler2 = new ThirdPartyLoginHandler(getActivity());
        }

        // The host must implement LoginTypeListener; any other activity fails fast here.
        if (!(getActivity() instanceof LoginTypeListener)) {
            throw new IllegalStateException("this fragment parent activity must be LoginTypeListener");
        }

        loginView = (LoginTypeListener) getActivity();

        // Order matters: initViews and bindListeners use the fields bindViews fills, and
        // resetLoginView needs loginView and forgetPasswordLayout.
        bindViews();
        initViews();
        bindListeners();

        resetLoginView();

        // "phoneNum" is optional; when present it pre-fills the phone field after the listeners
        // are attached.
        Bundle bundle = getArguments();
        String phoneNum = bundle.getString("phoneNum");

        if (!TextUtils.isEmpty(phoneNum)) {
            phoneEditText.setText(phoneNum);
        }

        if (requestStatus == 2 && getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).getTitleText().setText("手机验证码登录");
        }

        EventTracker.trackView("手机验证码登录页_浏览");
    }

    /**
     * These setters write into the given fragment's arguments and throw through requireArguments
     * if it has none. requestStatus and requestFrom take effect only if set before that fragment's
     * onCreate, and phoneNum only before its onActivityCreated.
     */
    public void setPhoneNumArgument(Fragment fragment, String phoneNum) {
        fragment.requireArguments().putString("phoneNum", phoneNum);
    }

    public void setRequestFromArgument(Fragment fragment, int requestFrom) {
        fragment.requireArguments().putInt("requestFrom", requestFrom);
    }

    public void setRequestStatusArgument(Fragment fragment, int requestStatus) {
        fragment.requireArguments().putInt("requestStatus", requestStatus);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == ViewIds.obtain_verify_code) {
            // phoneNumber is captured here so that fetchVerifyCode sends the number that passed
            // validation.
            this.phoneNumber = phoneEditText.getText().trim();
            // 验证"手机号"是否填写正确
            if (!validatePhone(phoneNumber)) {
                return;
            }
            // Focus moves to the code field before the request starts, so the user can type the
            // code while it is on its way.
            verifyCodeEditText.requestFocus();
            requestVerifyCode();

            EventTracker.trackClick("手机验证码登录页_获取验证码");
        } else if (v.getId() == ViewIds.next_btn) {

            EventTracker.trackClick("手机验证码登录页_登录");
            // Without the agreement checked, no login is attempted and a dialog is shown instead.
            if (agreementCheckBox.isChecked()) {

                phoneNumber = phoneEditText.getText().trim();

                // Phone, device id and code are all re-read at tap time, so the login uses the
                // current field contents rather than the values from the code request.
                deviceId = generateDeviceId();
                verifyCode = this.verifyCodeEditText.getText().toString();

                // nextStep is 2 only after a successful code response; otherwise submitNextStep
                // shows "请先获取验证码".
                submitNextStep(nextStep);
            } else {
                LoginDialogs.showBrowseDialog(hostContext);
            }

        } else if (v.getId() == ViewIds.account_login_tv) {

            EventTracker.trackClick("手机验证码登录页_账号密码登录");

            KeyboardUtils.hideKeyboardDelayed(hostActivity);

            // Switching to account login hides the keyboard with a delay, then replaces this
            // fragment with UserLoginFragment sliding in from the left.
            UserLoginFragment.showFromLeft(requireActivity());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments fall back to status 2 and source 0; initEnabled is true only for
        // status 2.
        requestStatus = getArguments().getInt("requestStatus", 2);
        requestFrom = getArguments().getInt("requestFrom", 0);
        initEnabled = requestStatus == 2;
    }

    @Override
    public void onResume() {
        super.onResume();

        pauseTime = System.currentTimeMillis();

        if (resumeAccountLogin) {

            UserLoginFragment.showFromRight(requireActivity());
            resumeAccountLogin = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops later ticks or onFinish from writing to the button of a view that
        // has been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Sends the time since the last onResume, so a page resumed and stopped 5,000 ms later
        // reports a duration of 5000.
        EventTracker.newEvent("手机验证码登录页_离开").duration(System.currentTimeMillis() - pauseTime).send();
    }

    /**
     * Each cast must match the widget type in the layout, or the cast throws ClassCastException.
     */
    public final void bindViews() {
        phoneEditText = (EditTextClear) findChildView(ViewIds.account_etc);
        verifyCodeEditText = (EditText) findChildView(ViewIds.verify_code);
        obtainCodeButton = (Button) findChildView(ViewIds.obtain_verify_code);
        nextButton = (Button) findChildView(ViewIds.next_btn);
        phoneErrorText = (TextView) findChildView(ViewIds.phone_error_tv);
        forgetPasswordLayout = (RelativeLayout) findChildView(ViewIds.forget_password_rl);
        accountLoginText = (TextView) findChildView(ViewIds.account_login_tv);
        agreementCheckBox = (CheckBox) findChildView(ViewIds.cb_ok);
        protocolText = (TextView) findChildView(ViewIds.tv_protocol);
    }

    public final String generateDeviceId() {
        return DeviceUtils.getDeviceId(hostContext);
    }

    public final void submitNextStep(int step) {

        // Re-validates phoneNumber here because onClick reads it straight from the field without
        // checking it.
        final String mobile = phoneNumber;

        if (!validatePhone(phoneNumber)) {
            return;
        }

        if (step == 2) {
            // The constant 1 and the source from getLoginSource go to AccountLoginTask unchanged.
            // Because the callback is built with false, the quick-register branch in onSuccess is
            // not taken from this path.
            AccountLoginTask task = new AccountLoginTask(hostActivity, sessionId, 1, mobile,
                    verifyCode, getLoginSource());

            task.setListener(new LoginCallback(false));
            task.start();
        } else {
            ToastUtil.show("请先获取验证码");
            TLogger.warn("usercenter", "MobileRegisterFragment", "Unknown next step! " + step);
        }
    }

    public final void resetLoginView() {
        // Requires loginView, which is set in onActivityCreated; it passes type 0, shows the
        // forgot-password row and drops the phone field's focus.
        loginView.onLoginTypeChanged(0);
        ViewUtils.show(forgetPasswordLayout);
        phoneEditText.clearFocus();
    }

    public final void initViews() {

        // The label shows whole seconds left. For example, 59,700 ms left gives 59700 / 1000 = 59,
        // so the text is "59秒后恢复". onFinish, or a failed request, re-enables the button and sets "重新发送".
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getObtainCodeButton(SmsLoginOrMobileRegisterFragment.this).setText((millisUntilFinished / 1000) + "秒后恢复");
            }

            @Override
            public void onFinish() {
                getObtainCodeButton(SmsLoginOrMobileRegisterFragment.this).setText("重新发送");
                getObtainCodeButton(SmsLoginOrMobileRegisterFragment.this).setEnabled(true);
            }
        };
        // Setting only the raw input type asks for a numeric keyboard without changing how the
        // text is displayed.
        phoneEditText.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ViewUtils.makeInvisible(phoneErrorText);

        // The next button starts disabled and is enabled only by the text watchers in
        // bindListeners.
        ButtonUtils.setButtonEnabled(nextButton,false);

        AgreementDialogHelper.Companion.showAgreementText(hostContext, protocolText, true, true);
    }

    /**
     * Null gets the "empty" toast and an invalid number gets the "wrong" toast, and both return
     * false. A non-null empty string goes to isValidPhone and so gets the "wrong" toast.
     */
    public Boolean validatePhone(String phoneNo) {

        if (phoneNo != null) {
            if (InputValidator.isValidPhone(phoneNo)) {

                return true;
            } else {

                ToastUtil.show("您的手机号填写有误!");
                return false;
            }
        } else {
            ToastUtil.show("手机号不能为空!");
            return false;
        }
    }

    /**
     * The callback built in submitNextStep leaves passwordFreeLogin and rememberAccount at their
     * false defaults, so it shows the plain toasts.
     */
    public class LoginCallback implements AccountLoginTask.LoginListener {
        public final boolean quickRegister;
        public boolean passwordFreeLogin;
        public boolean rememberAccount;

        public LoginCallback(boolean qr) {
            this.quickRegister = qr;
        }

        /**
         * Records the login source, starts any pending intent from UserLoginActivity, sets
         * RESULT_OK with the login-success data intent, and then finishes the host.
         */
        private void finishLoginWithResult() {
            UserSession.setLoginFrom("phone");
            KeyboardUtils.hideKeyboardDelayed(getActivity());
            if (UserLoginActivity.getPendingIntent() != null) {
                startActivity(UserLoginActivity.getPendingIntent());
            }
            getResultActivity(SmsLoginOrMobileRegisterFragment.this).setResult(Activity.RESULT_OK, ProviderRouter.getProvider().generateLoginSuccessDataIntent
                    ("extraKeyDataLoginSuccess"));
            getFinishingActivity(SmsLoginOrMobileRegisterFragment.this).finish();
        }

        @Override
        public void onError(int errCode, int apiCode, LoginResult rspResult) {
            // The error codes are not used; only passwordFreeLogin decides between the failure
            // dialog and a short toast.
            if (passwordFreeLogin) {
                showLoginFailure(SmsLoginOrMobileRegisterFragment.this, "一键登录失败，请尝试其他方式");
            } else {
                ToastUtil.show("登录失败");
            }
        }

        @Override
        public void onSuccess(LoginResult rspResult) {
            String tips;
            if (passwordFreeLogin) {
                tips = "免密登录成功";
                ToastUtil.show(tips);
                EventTracker.trackView("freelog_success_toast");
            } else {
                tips = "登录成功";

                ToastUtil.show(tips);
            }

            if (rememberAccount) {
                UserSession.setNeedSetPassword(true);

            }

            // The success toast is shown even when rspResult is null, but the activity is then
            // kept open with no result set.
            if (rspResult == null) {
                return;
            }

            finishLoginWithResult();


            // These steps still run after finish(), because finish() does not return early from
            // this method.
            if (isQuickRegister()) {
                EventTracker.trackEvent("QuickRegistrationSuccess");
                UserSession.setNeedSetPassword(true);
                TLogger.info("usercenter", "MobileRegisterFragment", ">>> 快速注册登录成功");
            }

            // Source 5 comes from the "requestFrom" argument and sends one extra report on
            // success.
            if (getFragmentRequestFrom(SmsLoginOrMobileRegisterFragment.this) == 5) {


                EventReport.send("贷超快捷登陆引导页_登陆成功");
            }
        }

        @Override
        public void onStart() {
            dismissActivityMessage();
        }

        @Override
        public void onPrepare() {
            showMessage("登录中...");

        }

        public boolean isQuickRegister() {
            return this.quickRegister;
        }

    }

    public final void showFailDialog(String msg) {
        // No dialog is shown once the host is gone or finishing. Otherwise an alert with a single
        // "确定" button and no click handler is shown, and a tracking event is recorded.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        DialogHelper.showAlertDialog(hostContext, "登录失败", msg, "确定",
                null, "", null);

        EventTracker.trackView("freelog_fail_pop");
    }
}
