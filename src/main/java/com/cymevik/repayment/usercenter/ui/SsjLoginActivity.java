package com.cymevik.repayment.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cymevik.repayment.base.ui.base.BaseActivity;
import com.cymevik.repayment.usercenter.widgets.EditTextClear;
import com.cymevik.repayment.usercenter.widgets.EmailAutoCompleteTextView;

import unnamed.AccountLoginTask;
import unnamed.AppContext;
import unnamed.UserSession;
import unnamed.AppState;
import unnamed.ButtonUtils;
import unnamed.ColorIds;
import unnamed.InputValidator;
import unnamed.LayoutIds;
import unnamed.LoginResult;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtils;

/**
 * Sign-in screen for an account given as a phone number or email, plus a password. onCreate
 * inflates the layout, then initViews binds the views and click handler and setupListeners adds
 * the input logic; the login button stays disabled until both fields hold non-blank text. A login
 * click checks the network, validates the input and runs AccountLoginTask. LoginCallback marks the
 * source as "ssj" and returns the account with result code 11.
 */
public class SsjLoginActivity extends BaseActivity implements View.OnClickListener {

    public Button loginBtn;
    public EmailAutoCompleteTextView accountEt;
    public EditTextClear passwordEt;
    public ImageView accountClearBtn;

    /**
     * The clear button is shown only while the account field has focus and holds text; otherwise
     * it is invisible but keeps its space.
     */
    private void onAccountFocusChange(View v, boolean hasFocus) {
        if (hasFocus && StringUtils.isNotEmpty(accountEt.getText().toString())) {
            ViewUtils.show(accountClearBtn);
        } else {
            ViewUtils.makeInvisible(accountClearBtn);
        }
    }

    /**
     * The caller's fragment receives the result under requestCode.
     */
    public static void launch(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SsjLoginActivity.class), requestCode);
    }


    /**
     * The network check comes first, so no validation toast appears while offline; both fields are
     * trimmed before validation and before being sent.
     */
    public final void attemptLogin() {
        if (!AppState.isNetworkConnected()) {
            ToastUtil.show("你好像还没连上网络哦，请打开网络后重试.");
            return;
        }
        String account = accountEt.getText().toString().trim();
        String password = passwordEt.getText().trim();
        if (validateInput(account, password)) {
            AccountLoginTask task = new AccountLoginTask(self, account, password,  0);
            task.setListener(new LoginCallback());
            task.start();
        }
    }

    /**
     * Shows the progress message on onPrepare and hides it on onStart. On success it returns the
     * account under the "account" extra with result code 11; a null result leaves the screen open.
     */
    public class LoginCallback implements AccountLoginTask.LoginListener {
        @Override
        public void onError(int accountError, int statusCode, LoginResult loginResult) {

        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult == null) {
                return;
            }
            UserSession.setLoginFrom("ssj");
            Intent intent = new Intent();
            intent.putExtra("account", loginResult.getAccount());
            setResult(11, intent);
            finish();
        }

        @Override
        public void onStart() {
            dismissMessage();
        }

        @Override
        public void onPrepare() {
            showMessage("登录中...");
        }

    }

    /**
     * Must run before setupListeners, which uses every field set here.
     */
    public final void initViews() {
        accountEt = (EmailAutoCompleteTextView) findView(ViewIds.account_et);
        passwordEt = (EditTextClear) findView(ViewIds.password_et);
        accountClearBtn = (ImageView) findView(ViewIds.account_text_clear_btn);
        accountClearBtn.setOnClickListener(this);
        loginBtn = (Button) findView(ViewIds.login_btn);
        loginBtn.setOnClickListener(this);
    }

    public final void setupListeners() {
        accountEt.setDropDownHeight(StatusBarUtil.dpToPxDouble(AppContext.getContext(), 67.5));
        accountEt.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A blank account hides the clear button and disables login. Otherwise the
                        // button is shown, and login is enabled only when the password is also
                        // non-blank; this watcher never disables login for a blank password.
                        if (s == null || s.toString().trim() == null || s.toString().trim().length() == 0) {
                            accountClearBtn.setVisibility(View.GONE);
                            ButtonUtils.setButtonEnabled(loginBtn, false);
                            return;
                        }
                        accountClearBtn.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(passwordEt.getText().trim())) {
                            ButtonUtils.setButtonEnabled(loginBtn, true);
                        }
                    }
                });

        accountEt.setOnFocusChangeListener(this::onAccountFocusChange);
        ButtonUtils.setButtonEnabled(loginBtn, false);

        // Links the password field to the login button and the account field, so password edits
        // also affect the button state.
        passwordEt.bindSubmitButton(loginBtn, accountEt);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.login_btn) {
            attemptLogin();
        } else if (view.getId() == ViewIds.account_text_clear_btn) {
            // Clearing the text triggers the watcher, which also disables the login button.
            accountEt.setText(null);
            accountClearBtn.setVisibility(View.GONE);
        } else if (view.getId() == ViewIds.close_btn || view.getId() == ViewIds.back_img) {
            finish();
        }
    }

    /**
     * Checks run in order: both present, account accepted as a phone number or email, then a
     * password of at least 6 characters. Each failure shows its own toast and returns false, e.g.
     * a valid email with a five-character password fails only the length check.
     */
    public final boolean validateInput(String account, String password) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            ToastUtil.show("您的帐号或密码不能为空!");
            return false;
        }
        boolean isPhone = InputValidator.isValidPhone(account);
        boolean isEmail = InputValidator.isValidEmail(account);
        if (!isPhone && !isEmail) {
            ToastUtil.show("您的帐号填写有误!");
            return false;
        }
        if (password.length() < 6) {
            ToastUtil.show("您的密码填写有误!");
            return false;
        }
        return true;
    }

    /**
     * The status bar color is set before the content view, and initViews must precede
     * setupListeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ColorIds.white);
        setContentView(LayoutIds.ssj_login_activity);
        initViews();
        setupListeners();
    }
}
