/*
 * Lets a user set a login password after a quick phone registration, or skip it. Confirm validates
 * the two fields, then ChangePasswordTask calls ApiClient on BackgroundExecutor and, on
 * completion, reads the stored response. On success it may save the password locally, clears the
 * default-password flag and, when needLogout is true, logs out and finishes all activities. The
 * skip button logs out under the same flag and always closes this screen. oAuth is fetched at the
 * end of onCreate and read by the task, so a task needs onCreate to have finished.
 */
package com.fenritra.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.usercenter.service.UserLogoutService;
import com.fenritra.usercenter.widgets.EditTextClear;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtil;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLog;
import unnamed.BackgroundExecutor;
import unnamed.ButtonStateUtil;
import unnamed.DeviceInfoProvider;
import unnamed.LayoutIds;
import unnamed.LoginStateManager;
import unnamed.RequestCallback;
import unnamed.RequestResult;
import unnamed.StringUtil;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ViewIds;

@Route(path = "/usercenter/userSetPasswordForQuickRegisterActivity")
public class UserSetPasswordForQuickRegisterActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Injected from "isNeedLogout", default true. When true, both skip and a successful change end
     * in logout and finishing all activities; when false, only this screen closes.
     */
    @Autowired(name = "isNeedLogout")
    public boolean needLogout = true;

    /**
     * buildRequest reads its access token and token type from here through getOAuth.
     */
    public SsjOAuth oAuth;

    public TitleBar presenter;
    public EditTextClear passwordEtc;
    public EditTextClear confirmPasswordEtc;
    public Button confirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.user_set_password_for_quick_register_activity);
        // Injection happens before any click handler can read needLogout.
        ARouter.getInstance().inject(this);
        initViews();
        setTitle();
        bindListeners();
        bindButtonState();

        oAuth = DeviceInfoProvider.getOAuthInfo();
    }

    public final void initViews() {
        presenter = new TitleBar(this);
        passwordEtc = (EditTextClear) findViewById(ViewIds.password_etc);
        confirmPasswordEtc = (EditTextClear) findViewById(ViewIds.confirm_password_etc);
        confirmBtn = (Button) findViewById(ViewIds.confirm_btn);
    }

    /**
     * Hands the confirm button and both inner EditTexts to ButtonStateUtil, which ties the button
     * to those fields.
     */
    public final void bindButtonState() {
        List<EditText> editTextList = new ArrayList<>();
        editTextList.add(passwordEtc.getEditText());
        editTextList.add(confirmPasswordEtc.getEditText());
        ButtonStateUtil.bind(confirmBtn, editTextList);
    }

    public final void setTitle() {
        presenter.setTitle("设置登录密码");
    }

    public final void bindListeners() {
        confirmBtn.setOnClickListener(this);
        findView(ViewIds.jump_set_pw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.confirm_btn) {
            String accountName = UserSession.getAccountName();
            String password = passwordEtc.getText();
            String passwordS = confirmPasswordEtc.getText();

            // On failure validatePasswords has already shown its toasts, and no request starts.
            if (!validatePasswords(password, passwordS)) {
                return;
            }
            new ChangePasswordTask(accountName, password).execute();
        }else if (v.getId() == ViewIds.jump_set_pw){
            if (needLogout) {
                // 跳过设置密码，注销用户
                UserLogoutService.startLogout(mContext);
                LoginStateManager.clearLoginState();
                ActivityUtil.finishAll(mActivity);
            }
            finish();
        }
    }

    /**
     * 修改密码任务类
     */
    public class ChangePasswordTask {
        public final String newPassword;
        public final String confirmedPassword;
        /**
         * Stays null until buildRequest finishes on the executor; onRequestResult checks it rather
         * than the callback value.
         */
        public ApiResponse request;

        public ChangePasswordTask(String newPassword, String confirmedPassword) {
            this.newPassword = newPassword;
            this.confirmedPassword = confirmedPassword;
        }

        /**
         * Runs on the executor; the result carries null, and the real outcome is left in request.
         */
        private RequestResult doRequest() throws Exception {
            buildRequest();
            return RequestResult.of(null);
        }

        public final void buildRequest() {
            request =
                    ApiClient.instance()
                            .changePassword(newPassword, confirmedPassword,
                                    getOAuth(UserSetPasswordForQuickRegisterActivity.this).getAccessToken(),
                                    getOAuth(UserSetPasswordForQuickRegisterActivity.this).getTokenType());
        }

        public void execute() {
            showProgress("密码修改中...");
            // Only onSuccess is overridden here; it hands off to onRequestResult, which reads the
            // request field.
            BackgroundExecutor.submit(() -> doRequest()).onComplete(
                    new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            onRequestResult();
                        }
                    });
        }

        /**
         * Returns without hiding progress when no response was stored or the activity is
         * finishing.
         */
        public final void onRequestResult() {
            if (null == request) {
                return;
            }
            if (getBaseActivity(UserSetPasswordForQuickRegisterActivity.this).isFinishing()) {
                return;
            }

            hideProgress();
            if (request.isSuccess()) {
                // The password is stored locally only when the last-login account equals the
                // current account.
                if (StringUtil.equals(UserSession.getLastLoginAccount(), UserSession.getCurrentAccount())) {
                    UserSession.saveLoginPassword(confirmedPassword);
                }
                // 修改默认密码成功后，把标志位置为false
                UserSession.setUsingDefaultPassword(false);

                if (needLogout) {
                    // 注销退出
                    AppLog.event("usercenter", "UserSetPasswordForQuick",
                            "手机快速注册修改密码成功，注销退出成功，用户已修改密码..");
                    // resetAndLogout delegates to logoutAfterReset, which starts the logout
                    // service, clears login state and clears the default-password flag again.
                    resetAndLogout(UserSetPasswordForQuickRegisterActivity.this);
                    ActivityUtil.finishAll(getHostActivity(UserSetPasswordForQuickRegisterActivity.this));
                } else {
                    AppLog.event("usercenter", "UserSetPasswordForQuick",
                            "绑定手机号引导设置密码成功");
                }

                finish();
            } else {
                AppLog.event("usercenter", "UserSetPasswordForQuick",
                        "手机快速注册修改密码失败，注销退出失败， response: " + request);
                ToastUtil.show(request.getErrorMessage());
            }

        }

    }

    /**
     * Every check runs and each failure shows its own toast, so several toasts can appear. For
     * example, "abc" and "abcd" fail both the 6-character minimum and the match check, giving two
     * toasts and false. Accepted length is 6 to 16 inclusive for both fields.
     */
    public final boolean validatePasswords(String password, String confirmedPwd) {
        boolean validate = true;
        if (StringUtil.isEmpty(password) || StringUtil.isEmpty(confirmedPwd)) {
            validate = false;
            ToastUtil.show("请将密码填写完成");
        }
        if (password.length() < 6 || confirmedPwd.length() < 6) {
            ToastUtil.show("密码至少为6位");
            validate = false;
        }
        if (password.length() > 16 || confirmedPwd.length() > 16) {
            ToastUtil.show("密码最为位16位");
            validate = false;
        }

        if (!password.equals(confirmedPwd)) {
            validate = false;
            ToastUtil.show("两次密码输入不一样，请重新输入");
        }

        return validate;
    }

    /**
     * Static accessors let ChangePasswordTask reach outer-instance members; getBaseActivity and
     * getHostActivity both return mActivity.
     */
    public static void resetAndLogout(UserSetPasswordForQuickRegisterActivity activity) {
        activity.logoutAfterReset();
    }

    public static SsjOAuth getOAuth(UserSetPasswordForQuickRegisterActivity activity) {
        return activity.oAuth;
    }

    public static AppCompatActivity getBaseActivity(UserSetPasswordForQuickRegisterActivity activity) {
        return activity.mActivity;
    }

    public static AppCompatActivity getHostActivity(UserSetPasswordForQuickRegisterActivity activity) {
        return activity.mActivity;
    }

    /**
     * Same steps as the needLogout skip path, plus clearing the default-password flag.
     */
    public final void logoutAfterReset() {
        UserLogoutService.startLogout(mContext);
        LoginStateManager.clearLoginState();
        UserSession.setUsingDefaultPassword(false);
    }

}
