/*
 * Lets a user who registered by phone set a login password or skip that step. The confirm button
 * is linked to both inputs through InputLinker. On click, the two entries are validated, then
 * PasswordChangeTask sends the change for the current user with the stored OAuth token and handles
 * the reply. On success the need-set-password flag is cleared; when needLogout is true, the user
 * is also logged out and the main screen opens before this screen finishes. Skipping does the same
 * logout only when needLogout is true, then finishes.
 */
package com.cymevik.repayment.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseActivity;
import com.cymevik.repayment.usercenter.service.UserLogoutService;
import com.cymevik.repayment.usercenter.widgets.EditTextClear;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResult2;
import unnamed.UserSession;
import unnamed.AppRouter;
import unnamed.Observable;
import unnamed.InputLinker;
import unnamed.LayoutIds;
import unnamed.OAuthService;
import unnamed.SimpleObserver;
import unnamed.SsjAccountHelper;
import unnamed.StringUtils;
import unnamed.TitleBar;
import unnamed.TLogger;
import unnamed.ToastUtil;
import unnamed.UserCenterHelper;
import unnamed.ValueBox;
import unnamed.ViewIds;

/**
 * 针对手机快速注册的设置密码的页面
 * 
 */
@Route(path = "/usercenter/userSetPasswordForQuickRegisterActivity")
public class UserSetPasswordForQuickRegisterActivity extends BaseActivity
        implements View.OnClickListener  {
    
    public TitleBar titleBar;
    public Button confirmButton;
    public EditTextClear passwordInput;
    public EditTextClear confirmPasswordInput;
    
    /**
     * Loaded at the end of onCreate; requestPasswordChange reads its access token and token type.
     */
    public SsjOAuth oAuth;
    
    /**
     * Defaults to true when the extra is absent. It decides whether success or skipping logs the
     * user out and opens the main screen.
     */
    @Autowired(name = "isNeedLogout")
    public boolean needLogout = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.user_set_password_for_quick_register_activity);
        // Injection runs before any click handler reads needLogout.
        ARouter.getInstance().inject(this);
        initViews();
        setupTitle();
        bindClickListeners();
        bindConfirmButton();
        oAuth = SsjAccountHelper.loadAuth();
    }
    
    public final void initViews() {
        titleBar = new TitleBar(this);
        passwordInput = (EditTextClear)findViewById(ViewIds.password_etc);
        confirmPasswordInput = (EditTextClear)findViewById(ViewIds.confirm_password_etc);
        confirmButton = (Button)findViewById(ViewIds.confirm_btn);
    }

    public final void bindConfirmButton() {
        List<EditText> inputs = new ArrayList<>();
        inputs.add(passwordInput.getEditText());
        inputs.add(confirmPasswordInput.getEditText());
        InputLinker.link(confirmButton, inputs);
    }

    public final void setupTitle() {
        titleBar.setTitle("设置登录密码");
    }
    
    public final void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        findView(ViewIds.jump_set_pw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.confirm_btn){
            // The current user name from UserSession is sent as the phone value.
            String phone = UserSession.getCurrentUserName();
            String password = passwordInput.getText();
            String confirmPassword = confirmPasswordInput.getText();
            
            // Only a pair that passes every check starts a task, and each passing click starts a
            // new one.
            if (validatePasswords(password, confirmPassword)) {
                PasswordChangeTask task = new PasswordChangeTask(phone, password);
                task.execute();
            }
        } else if (id == ViewIds.jump_set_pw) {
            if (needLogout) {
                UserLogoutService.start(activityContext);
                UserCenterHelper.logout();
                AppRouter.openMain(self);
            }

            finish();

        }
    }

    public class PasswordChangeTask{
        
        /**
         * Assigned by requestPasswordChange inside the callable, then read by handleResult when
         * onNext runs.
         */
        public ApiResult2 response;
        public final String phone;
        public final String password;
        

        public PasswordChangeTask(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }

        public void execute() {
            // The progress message is dismissed by handleResult only when a response exists and
            // the activity is not finishing.
            showMessage("密码修改中...");
            // The callable returns a ValueBox wrapping null so that an item is emitted and onNext
            // runs handleResult.
            Observable.fromCallable(this::doInBackground)
                    .subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            handleResult();
                        }
                    });
        }
        
        private ValueBox doInBackground() throws Exception {
            requestPasswordChange();
            return ValueBox.of(null);
        }
        
        public final void requestPasswordChange() {
            response = OAuthService.getInstance().changePassword(
                    phone, password, 
                    oAuth.getAccessToken(), 
                    oAuth.getTokenType());
        }

        public final void handleResult() {
            // A null response returns early and leaves the progress message showing.
            if (response == null) 
                return;

            // The activity's self reference provides the isFinishing check that guards all UI work
            // below.
            AppCompatActivity activity = getActivityForCheck(UserSetPasswordForQuickRegisterActivity.this);
            if (!activity.isFinishing()) {
                dismissMessage();
                if (response.isSuccess()) {
                    // When the current phone number equals the stored e-account, the new password
                    // is also saved as that account's random password.
                    if(StringUtils.isEqual(UserSession.getCurrentUserPhoneNo(), UserSession.getEAccount())){
                        UserSession.setEAccountRandomPassword(password);
                    }
                    UserSession.setNeedSetPassword(false);
                    // runLogout starts the logout service, logs out through UserCenterHelper and
                    // clears the need-set-password flag again before the main screen opens.
                    if (needLogout) {
                        TLogger.logDebugWithPrefix("usercenter", "UserSetPasswordForQuick", "手机快速注册修改密码成功，注销退出成功，用户已修改密码..");
                        //注销
                        runLogout(UserSetPasswordForQuickRegisterActivity.this);
                        //回到首页
                        AppRouter.openMain(getActivityForFinish(UserSetPasswordForQuickRegisterActivity.this));

                    } else {
                        TLogger.logDebugWithPrefix("usercenter", "UserSetPasswordForQuick", "绑定手机号引导设置密码成功");
                    }
                    finish();
                } else {
                    // On failure the screen stays open and the server's message is shown as a
                    // toast.
                    TLogger.logDebugWithPrefix("usercenter", "UserSetPasswordForQuick", "手机快速注册修改密码失败，注销退出失败， response: " + response);
                    ToastUtil.show(response.getMessage());
                }
            }
        }
    }

    /**
     * Every check runs even after one fails, so several toasts can appear together. Example:
     * "12345" and "123456" fail both the length check and the match check, giving two toasts.
     */
    public final boolean validatePasswords(String password, 
            String confirmPassword) {
        boolean isOk = true;
        if (StringUtils.isBlank(password)
                || StringUtils.isBlank(confirmPassword)) {
            isOk = false;
            ToastUtil.show("请将密码填写完成");
        }
        // Lengths from 6 to 16 inclusive pass this check and the next one. Six spaces would pass
        // on length but are already rejected by the blank check.
        if(password.length()<6||confirmPassword.length()<6){
            isOk = false;
            ToastUtil.show("密码至少为6位");
        }
        if(password.length()>16||confirmPassword.length()>16){
            isOk = false;
            ToastUtil.show("密码最为位16位");
        }
        if (!password.equals(confirmPassword)) {
            isOk = false;
            ToastUtil.show("两次密码输入不一样，请重新输入");
        }
        return isOk;
    }
    
    /**
     * Starts the logout service, logs out and clears the need-set-password flag; runLogout calls
     * this after a successful change.
     */
    public final void clearLoginState() {
        UserLogoutService.start(activityContext);
        UserCenterHelper.logout();
        UserSession.setNeedSetPassword(false);
    }

    public static SsjOAuth getOAuth(UserSetPasswordForQuickRegisterActivity activity) {
        return activity.oAuth;
    }

    public static AppCompatActivity getActivityForCheck(UserSetPasswordForQuickRegisterActivity activity) {
        return activity.self;
    }

    public static void runLogout(UserSetPasswordForQuickRegisterActivity activity) {
        activity.clearLoginState();
    }

    public static AppCompatActivity getActivityForFinish(UserSetPasswordForQuickRegisterActivity activity) {
        return activity.self;
    }
}
