/*
 * Second step of a third-party sign-up: the screen receives AuthData through launch, shows a
 * server captcha image and collects the code the user types. Submitting runs
 * ThirdPartyRegisterTask, which registers with the auth fields plus the code and, on success, logs
 * in with the username and password the server returns. RegisterCallback then records the login
 * platform, and finishWithResult stores the auth data and returns the account to the caller with
 * result code 10. The loading flag keeps captcha requests from overlapping.
 */
package com.cymevik.repayment.usercenter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymevik.repayment.base.ui.base.BaseActivity;
import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;

import unnamed.AccountLoginTask;
import unnamed.ApiResult2;
import unnamed.UserSession;
import unnamed.ButtonUtils;
import unnamed.DebugLog;
import unnamed.JsonHelper;
import unnamed.LayoutIds;
import unnamed.LoginResult;
import unnamed.Observable;
import unnamed.OAuthService;
import unnamed.SimpleObserver;
import unnamed.StringUtils;
import unnamed.SimpleTextWatcher;
import unnamed.TitleBar;
import unnamed.TLogger;
import unnamed.ToastUtil;
import unnamed.ValueBox;
import unnamed.VerifyCodeService;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class RegisterUserWithVerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in setupViews, not bindViews, along with verifyCodeImg and verifyCodeLoading.
     */
    public EditText verifyCodeEt;
    public Button submitBtn;
    public ImageView verifyCodeImg;
    /**
     * True from the start of loadCaptcha until its onNext finishes.
     */
    public boolean loading;
    public TextView verifyDescriptionTv;
    public ProgressBar verifyCodeLoading;
    /**
     * Read from the "authData" intent extra and shared by the register task, finishWithResult and
     * RegisterCallback.
     */
    public ThirdPartyLoginHandler.AuthData authData;

    /**
     * Results come back to the fragment's onActivityResult under requestCode; the AuthData travels
     * as a parcelable extra.
     */
    public static void launch(Fragment fragment, int requestCode, ThirdPartyLoginHandler.AuthData authData) {
        Intent intent = new Intent(fragment.getActivity(), RegisterUserWithVerifyCodeActivity.class);
        intent.putExtra("authData", authData);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Requests a bitmap sized to the image view's current width and height. Any failure becomes a
     * null bitmap inside the box, so onNext still runs and can show the failure text.
     */
    private ValueBox<Bitmap> createCaptchaBitmap() throws Exception {
        Bitmap bitmap;
        try {
            bitmap = VerifyCodeService.getInstance().getVerifyCodeBitmap(verifyCodeImg.getWidth(), verifyCodeImg.getHeight());
        } catch (Exception e) {
            bitmap = null;
        }
        TLogger.logDebug("RegisterUserWithVerifyCodeActivity", "验证码： in: " + bitmap);
        return ValueBox.of(bitmap);
    }

    /**
     * The code is trimmed first, and a blank code shows a toast without sending a request.
     */
    public final void onSubmitClick() {
        String verifyCode = verifyCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        new ThirdPartyRegisterTask(authData, verifyCode).execute();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Tapping the captcha area asks for a new image; refreshCaptchaIfIdle ignores the tap
        // while one is loading.
        if (v.getId() == ViewIds.submit_btn) {
            onSubmitClick();
        } else if (v.getId() == ViewIds.verify_code_rl) {
            refreshCaptchaIfIdle();
        }
    }

    /**
     * Views are bound and configured before the first captcha load, which needs the image view and
     * spinner. A missing auth extra shows a parameter-error toast and finishes the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.register_user_with_verify_code_activity);
        bindViews();
        setupViews();
        readAuthData();
        authData = getIntent().getParcelableExtra("authData");
        if (authData == null) {
            ToastUtil.show("参数错误");
            finish();
        }
        TLogger.logDebug("RegisterUserWithVerifyCodeActivity", "mAuthData： " + authData);
        refreshCaptchaIfIdle();
    }

    /**
     * Must run before setupViews, whose initial setButtonEnabled call and watcher use submitBtn.
     */
    public final void bindViews() {
        submitBtn = (Button) findView(ViewIds.submit_btn);
        submitBtn.setOnClickListener(this);
        findView(ViewIds.verify_code_rl).setOnClickListener(this);
        verifyDescriptionTv = (TextView) findView(ViewIds.verify_desciption_tv);
    }

    /**
     * Saves the auth data as JSON in the session before returning the account under the "account"
     * extra with result code 10.
     */
    public final void finishWithResult(String account) {
        UserSession.setThirdPartyAuthData(ThirdPartyLoginHandler.AuthData.toJsonString(authData));
        Intent intent = new Intent();
        intent.putExtra("account", account);
        setResult(10, intent);
        finish();
    }

    public final void readAuthData() {
        this.authData = getIntent().getParcelableExtra("authData");
    }

    /**
     * The image stays hidden until the first load completes, and submit starts disabled.
     */
    public final void setupViews() {
        new TitleBar(this).setTitle("验证码");
        verifyCodeEt = (EditText) findView(ViewIds.verify_code_et);
        verifyCodeImg = (ImageView) findView(ViewIds.verify_code_img);
        verifyCodeLoading = (ProgressBar) findView(ViewIds.verify_code_loading_pb);
        ViewUtils.hide(verifyCodeImg);
        verifyCodeEt.addTextChangedListener(
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Whitespace-only input counts as empty, e.g. "  " keeps submit disabled.
                        if (s == null || s.toString().trim() == null || s.toString().trim().length() == 0) {
                            ButtonUtils.setButtonEnabled(submitBtn, false);
                            return;
                        }
                        if (StringUtils.isNotEmpty(verifyCodeEt.getText().toString().trim())) {
                            ButtonUtils.setButtonEnabled(submitBtn, true);
                        }
                    }
                });
        ButtonUtils.setButtonEnabled(submitBtn, false);
    }

    /**
     * Prevents a second request while one is running; the flag is cleared only in loadCaptcha's
     * onNext.
     */
    public final void refreshCaptchaIfIdle() {
        if (loading) {
            return;
        }
        loadCaptcha();
    }

    /**
     * Shows the spinner and hides the failure text; onNext reverses both and then shows the image
     * view.
     */
    public final void loadCaptcha() {
        loading = true;
        ViewUtils.show(verifyCodeLoading);
        ViewUtils.makeInvisible(verifyDescriptionTv);
        Observable.fromCallable(()-> RegisterUserWithVerifyCodeActivity.this.createCaptchaBitmap())
                .subscribe(new SimpleObserver<ValueBox<Bitmap>>() {
                    @Override
                    public void onNext(ValueBox<Bitmap> bitmapValueBox) {
                        Bitmap bitmap = bitmapValueBox.getValue();
                        // A closing screen returns early, leaving the views and the loading flag
                        // untouched.
                        if (isFinishing()) {
                            return;
                        }
                        // A null bitmap clears the image and shows the description, so the user
                        // can tap the area to retry.
                        if (bitmap == null) {
                            DebugLog.logDebugChecked("验证码获取失败");
                            verifyCodeImg.setImageResource(android.R.color.transparent);
                            ViewUtils.show(verifyDescriptionTv);
                        } else {
                            verifyCodeImg.setImageBitmap(bitmap);
                        }
                        ViewUtils.makeInvisible(verifyCodeLoading);
                        ViewUtils.show(verifyCodeImg);
                        loading = false;
                    }
                });


    }

    /**
     * Performs the registration and the follow-up login. Most request fields come from the
     * activity's authData; openId comes from this task's copy, which onSubmitClick passes as the
     * same object.
     */
    public class ThirdPartyRegisterTask {
        public final ThirdPartyLoginHandler.AuthData authData;
        public final String verifyCode;
        public ApiResult2 registerResult;

        public ThirdPartyRegisterTask(ThirdPartyLoginHandler.AuthData authData, String verifyCode) {
            this.authData = authData;
            this.verifyCode = verifyCode;
        }


        /**
         * The result is stored in registerResult rather than emitted, and an empty box only
         * signals completion.
         */
        private ValueBox fetchRegister() throws Exception {
            requestRegister();
            return ValueBox.of(null);
        }

        public final void requestRegister() {
            registerResult = OAuthService.getInstance().
                    registerThirdParty(RegisterUserWithVerifyCodeActivity.this.authData.getThirdPartyName(),
                            RegisterUserWithVerifyCodeActivity.this.authData.getUuid(),
                            RegisterUserWithVerifyCodeActivity.this.authData.getToken(),
                            RegisterUserWithVerifyCodeActivity.this.authData.getNickName(),
                            verifyCode,
                            authData.getOpenId());
        }

        /**
         * The progress message is dismissed by onRegisterResult on failure paths, or by
         * RegisterCallback.onStart when the login begins.
         */
        public void execute() {
            showMessage("登录中...");
            Observable.fromCallable(()->fetchRegister())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    onRegisterResult();
                }
            });
        }

        /**
         * Null result only dismisses the progress message. A failure is logged, and the generic
         * toast appears only when the code is not 9.
         */
        public final void onRegisterResult() {
            if (self.isFinishing()) {
                return;
            }
            if (registerResult == null) {
                dismissMessage();
                return;
            }
            if (registerResult.isSuccess()) {
                // Credentials are read from the response data and handed straight to the login
                // task.
                String username = JsonHelper.getJsonString(registerResult.getData(), "username");
                String password = JsonHelper.getJsonString(registerResult.getData(), "password");
                AccountLoginTask task =  new AccountLoginTask(self, username, password,
                        authData, true, 0);
                task.setListener(new RegisterCallback());
                task.start();
            } else {
                dismissMessage();
                TLogger.logDebugWithPrefix("usercenter", "RegisterUserWithVerifyCodeActivity", "第三方注册开启验证码时注册失败, " + registerResult.getData());
                if (registerResult.getCode() != 9) {
                    ToastUtil.show("注册失败");
                }
            }
        }
    }

    /**
     * Login listener for the post-registration sign-in. It ignores a null result on success;
     * otherwise it records the platform key as the login source and finishes with the account.
     */
    public class RegisterCallback implements AccountLoginTask.LoginListener{
        @Override
        public void onError(int accountError, int statusCode, LoginResult loginResult) {

        }
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult == null) {
                return;
            }
            if (authData != null) {
                UserSession.setLoginFrom(authData.getPlatformKey());
            }
            finishWithResult(loginResult.getAccount());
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
}
