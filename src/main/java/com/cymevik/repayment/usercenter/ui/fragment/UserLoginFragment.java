/*
 * Presents an account-and-password login form and starts a login request from it. onCreateView
 * reads the request source from a UserLoginActivity host. onActivityCreated then takes the host as
 * a LoginTypeListener, looks up the views, fills initial text, wires listeners and reports the
 * page view, in that order because each later step uses fields the earlier ones set. A tap on the
 * login button runs doLogin only while the agreement box is checked; doLogin checks the network
 * and the input before starting AccountLoginTask with this fragment in its listener. The account
 * watcher here and EditTextClear for the password toggle the login button from the state of both
 * fields.
 */
package com.cymevik.repayment.usercenter.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cymevik.repayment.usercenter.ui.UserLoginActivity;
import com.cymevik.repayment.usercenter.widgets.EditTextClear;
import com.cymevik.repayment.usercenter.widgets.EmailAutoCompleteTextView;

import unnamed.AccountLoginTask;
import unnamed.AgreementDialogHelper;
import unnamed.AnimRes;
import unnamed.AppContext;
import unnamed.AppState;
import unnamed.ButtonUtils;
import unnamed.DialogUtils;
import unnamed.EditableUtil;
import unnamed.EventTracker;
import unnamed.LoginTypeListener;
import unnamed.InputValidator;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.LoginEventListener;
import unnamed.LoginDialogs;
import unnamed.LoginExpiryHandler;
import unnamed.PatternValidator;
import unnamed.SimpleTextWatcher;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtils;

/**
 * Account-and-password login screen. The host activity must implement LoginTypeListener, and
 * onActivityCreated throws if it does not.
 */
public class UserLoginFragment extends BaseLoginFragment {

    /**
     * Views looked up in bindViews; they stay null until onActivityCreated runs it, which
     * getPageTitle guards against.
     */
    public EmailAutoCompleteTextView accountEditText;
    public ImageView accountClearButton;
    public EditTextClear passwordEditTextClear;
    public RelativeLayout forgetPasswordLayout;
    public Button loginButton;
    public TextView mobileRegisterTextView;
    public TextView forgetPasswordTextView;
    /**
     * The host activity, set in onActivityCreated; showForgetPasswordEntry reports login type 1 to
     * it.
     */
    public LoginTypeListener loginView;
    public CheckBox agreeCheckBox;

    public TextView protocolTextView;

    /**
     * Source of the login request, read from a UserLoginActivity host in onCreateView and passed
     * to AccountLoginTask; it stays 0 under any other host.
     */
    public int loginType;

    /**
     * Replaces the content of fragment_layout with a new instance using the left-side animations;
     * commitAllowingStateLoss lets this run after the host saved its state, at the cost that the
     * change may be lost when state is restored.
     */
    public static void showFromLeft(FragmentActivity activity){
        UserLoginFragment userLoginFragment = new UserLoginFragment();
        userLoginFragment.setAnimationStarted(true);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimRes.left_in,AnimRes.left_out)
                .replace(ViewIds.fragment_layout, userLoginFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same as showFromLeft but with the right-side enter and exit animations.
     */
    public static void showFromRight(FragmentActivity activity){
        UserLoginFragment userLoginFragment = new UserLoginFragment();
        userLoginFragment.setAnimationStarted(true);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimRes.right_in,AnimRes.right_out)
                .replace(ViewIds.fragment_layout, userLoginFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Gives the trimmed account text, or null before bindViews has set the field.
     */
    @Override
    public String getPageTitle() {
        return accountEditText != null ? accountEditText.getText().toString().trim() : null;
    }

    @Override
    public CheckBox getAgreementCheckBox() {
        return agreeCheckBox;
    }

    @Override
    public int getLoginSource() {
        return loginType;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.user_login_fragment;
    }

    /**
     * Needs loginView and forgetPasswordLayout, so it can only run after the host cast and
     * bindViews in onActivityCreated.
     */
    public final void showForgetPasswordEntry() {
        loginView.onLoginTypeChanged(1);
        forgetPasswordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after initData, so a non-empty mobilePhone argument overwrites any account text
     * initData filled in.
     */
    public final void fillMobileFromArguments() {
        if (getArguments() != null) {
            String phone = getArguments().getString("mobilePhone");
            if (StringUtils.isNotEmpty(phone)) {
                accountEditText.setText(phone);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Failing here gives a clear message instead of a ClassCastException at the cast below.
        if (!(getActivity() instanceof LoginTypeListener)) {
            throw new IllegalStateException("this fragment parent activity must be LoginTypeListener");
        }
        loginView = (LoginTypeListener) getActivity();
        // bindViews must come first, since initData, bindListeners and the two calls after them
        // dereference the fields it sets.
        bindViews();
        initData();
        bindListeners();
        showForgetPasswordEntry();
        fillMobileFromArguments();
        EventTracker.trackView("账号登录页_浏览");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.login_btn) {
            EventTracker.trackClick("账号登录页_登录");
            // Without agreement no request is attempted and a dialog is shown instead; the
            // keyboard is hidden before the request starts.
            if (agreeCheckBox.isChecked()) {
                KeyboardUtils.hideKeyboard(requireActivity().getWindow().getDecorView());
                doLogin();
                // Sends the email or phone click event even when validateInput inside doLogin
                // rejected the input.
                trackLoginEvent(true, false);
            } else {
                LoginDialogs.showBrowseDialog(hostContext);
            }

        } else if (v.getId() == ViewIds.forget_password_tv) {
            EventTracker.trackClick("账号登录页_忘记密码");
            ForgetPasswordFragment.navigateToForgetPassword(
                    requireActivity()
            );
        } else if (v.getId() == ViewIds.mobile_register_tv) {
            EventTracker.trackClick("账号登录页_验证码快捷登录");
            KeyboardUtils.hideKeyboardDelayed(getActivity());
            SmsLoginOrMobileRegisterFragment.startWithStatus(getActivity(), 2);
        } else if(v.getId() == ViewIds.account_text_clear_btn){
            accountEditText.setText(null);
            accountClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // loginType is read here, before the base view is built, so it is set before
        // onActivityCreated and doLogin use it.
        if(activity instanceof UserLoginActivity){
            loginType = ((UserLoginActivity)activity).getRequestFrom();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void doLogin() {
        // No network ends the attempt with a toast and no request.
        if (!AppState.isNetworkAvailable()) {
            ToastUtil.show("你好像还没连上网络哦，请打开网络后重试.");
            return;
        }
        String account = accountEditText.getText().toString().trim();
        String psw = passwordEditTextClear.getText().trim();
        // Only input accepted by validateInput starts an AccountLoginTask on hostActivity with the
        // trimmed account, password and loginType.
        if (validateInput(account, psw)) {
            new AccountLoginTask(hostActivity, account, psw, loginType).setListener(
                    new LoginEventListener(this, this,
                            true)).start();
        }
    }

    /**
     * Does nothing for an empty account. PatternValidator picks email or phone; isClick true sends
     * a click event, otherwise a success event is sent only when isSuccess is true, and (false,
     * false) sends nothing.
     */
    public final void trackLoginEvent(boolean isClick, boolean isSuccess) {
        String account = accountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        boolean isEmail = PatternValidator.matches(account);
        if (isClick) {
            EventTracker.trackClick(isEmail ? "UserCenter_login_Email" : "UserCenter_login_Phone");
        } else if (isSuccess) {
            EventTracker.trackEvent(isEmail ? "EmailLoginSuccess" : "PhoneLoginSuccess");
        }
    }

    /**
     * Start of the current visible period in epoch milliseconds; onStop sends the difference, e.g.
     * resumed at 1000 and stopped at 4500 gives 3500 ms.
     */
    public long resumeTimeMillis = 0;
    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.buildEvent("账号登录页_离开")
                .setDuration(System.currentTimeMillis() - resumeTimeMillis)
                .send();
    }

    /**
     * Each cast assumes the view type in the layout; a different type fails here with
     * ClassCastException.
     */
    public void bindViews() {
        accountEditText = (EmailAutoCompleteTextView) findChildView(ViewIds.account_et);
        accountClearButton = (ImageView) findChildView(ViewIds.account_text_clear_btn);
        passwordEditTextClear = (EditTextClear) findChildView(ViewIds.password_etc);
        forgetPasswordLayout = (RelativeLayout) findChildView(ViewIds.forget_password_rl);
        forgetPasswordTextView = (TextView) findChildView(ViewIds.forget_password_tv);
        loginButton = (Button) findChildView(ViewIds.login_btn);
        mobileRegisterTextView = (TextView) findChildView(ViewIds.mobile_register_tv);
        agreeCheckBox = (CheckBox) findChildView(ViewIds.cb_ok);
        protocolTextView = (TextView) findChildView(ViewIds.tv_protocol);
    }

    public void initData() {
        // A non-empty extraKeyPopMsg intent extra is logged and shown in a message dialog.
        String popMsg = getActivity().getIntent().getStringExtra("extraKeyPopMsg");
        if (!StringUtils.isEmpty(popMsg)) {
            TLogger.logDebug("UserLoginFragment", popMsg);
            DialogUtils.showMessageDialog(getActivity(), "提示", popMsg, "确定");
        }
        // A non-empty value from LoginExpiryHandler pre-fills the account field.
        if (StringUtils.isNotEmpty(LoginExpiryHandler.getToken())) {
            accountEditText.setText(LoginExpiryHandler.getToken());
        }
        if (getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).getTitleText().setText("账号登录");
        }
        // Non-blank account text shows the clear button and enables login only if the trimmed
        // password is non-empty; blank text hides the button and disables login.
        accountEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (EditableUtil.isNotBlank(s)) {
                    accountClearButton.setVisibility(View.VISIBLE);
                    String password = passwordEditTextClear.getText().trim();
                    if (StringUtils.isNotEmpty(password)) {
                        ButtonUtils.setButtonEnabled(loginButton, true);
                    }
                } else {
                    accountClearButton.setVisibility(View.GONE);
                    ButtonUtils.setButtonEnabled(loginButton, false);
                }
            }
        });
        // The account text set above came before the watcher was added, so the button starts
        // disabled until the next edit of either field.
        ButtonUtils.setButtonEnabled(loginButton, false);
        // Edits to the password enable the login button only when the trimmed account text is
        // non-empty.
        passwordEditTextClear.bindSubmitButton(loginButton, accountEditText);

        AgreementDialogHelper.Companion.showAgreementText(hostContext, protocolTextView, true, false);
    }

    /**
     * Runs every check instead of stopping at the first, so one bad input can show several toasts.
     * It returns true only when both values are non-empty, the account passes the phone or email
     * check and the password has at least 6 characters; e.g. a valid phone with password abc12
     * fails on length.
     */
    public final boolean validateInput(String account, String password) {
        boolean valid = true;
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            ToastUtil.show("您的帐号或密码不能为空!");
            valid = false;
        }
        boolean isPhone = InputValidator.isValidPhone(account);
        boolean isEmail = InputValidator.isValidEmail(account);
        if (!isPhone && !isEmail) {
            ToastUtil.show("您的帐号填写有误!");
            valid = false;
        }
        if (password.length() < 6) {
            ToastUtil.show("您的密码填写有误!");
            valid = false;
        }
        return valid;
    }

    public void bindListeners() {
        accountClearButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        mobileRegisterTextView.setOnClickListener(this);
        forgetPasswordTextView.setOnClickListener(this);
        // Drop-down height is 67.5 dp converted to pixels by StatusBarUtil.
        accountEditText.setDropDownHeight(StatusBarUtil.dpToPxDouble(AppContext.getContext(), 67.5D));
        // onClick has no branch for this view's id, so a tap on it reaches only the base class
        // onClick.
        accountEditText.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeCheckChanged(buttonView, isChecked));
        accountEditText.setOnFocusChangeListener((v, hasFocus) -> onAccountFocusChanged(v, hasFocus));
        passwordEditTextClear.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackClick(String.format("账号登录页_%s_点击", "密码"));
                }
            }
        });
    }

    /**
     * Only reports ticking or unticking; the login button state does not depend on this box.
     */
    public static void onAgreeCheckChanged(CompoundButton view, boolean checked) {
        EventTracker.trackClick(String.format("账号登录页_隐私政策_%s", checked ? "勾选" : "取消勾选"));
    }

    /**
     * The clear button shows only while the field has focus and non-empty text, otherwise
     * ViewUtils hides it; gaining focus is also reported as a click event.
     */
    private void onAccountFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            String account = accountEditText.getText().toString();
            if (StringUtils.isNotEmpty(account)) {
                ViewUtils.show(accountClearButton);
            } else {
                ViewUtils.makeInvisible(accountClearButton);
            }
        } else {
            ViewUtils.makeInvisible(accountClearButton);
        }
        if(hasFocus){
            EventTracker.trackClick(String.format("账号登录页_%s_点击", "手机号/邮箱"));
        }
    }
}
