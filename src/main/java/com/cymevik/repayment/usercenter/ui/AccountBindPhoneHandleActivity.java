/*
 * Lets a logged-in user bind, unbind or change the account's phone number, with the mode taken
 * from the injected handleType (1 bind, 2 unbind, 3 change). onCreate injects the router extras,
 * builds the views, shapes the title bar and fields for the mode, then loads the session phone and
 * OAuth token. The code button sends a code through sendVerifyCode or checkPhoneAndBind, and a
 * success starts a 60-second countdown that countdownHandler drives. The title bar's right button
 * either runs BindPhoneTask or the two-step change flow: verifyOldPhone sets verified, the UI
 * switches to new-number entry, then changePhone runs. Unbinding goes through onClick, a confirm
 * dialog and UnbindPhoneTask. Requests run on background schedulers, and their results drive
 * toasts, the relogin dialog and finishing with a result.
 */
package com.cymevik.repayment.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityUtils;
import unnamed.AppRouter;
import unnamed.ApiResult2;
import unnamed.EventTracker;
import unnamed.ColorIds;
import unnamed.DialogUtils;
import io.reactivex.Observer;
import unnamed.DrawableIds;
import unnamed.InputValidator;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.TLogger;
import unnamed.MainScheduler;
import unnamed.NetworkUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import unnamed.OAuthService;
import unnamed.RxView;
import io.reactivex.schedulers.Schedulers;
import unnamed.SimpleObserver;
import unnamed.SsjAccountHelper;
import unnamed.StringUtils;
import unnamed.SuiAlertDialog;
import unnamed.ThreadUtils;
import unnamed.TitleBar;
import unnamed.TokenTimeStore;
import unnamed.ToastUtils;
import unnamed.UrlConfig2;
import unnamed.UserCenterHelper;
import unnamed.UserSession;
import unnamed.ValueBox;
import unnamed.ViewIds;
import unnamed.ViewUtils;

/**
 * ARouter opens this screen by path and fills the handleType, tips and requestCode fields from the
 * extras when onCreate calls inject.
 */
@Route(path = "/usercenter/bindPhone")
public class AccountBindPhoneHandleActivity extends BaseRefreshActivity implements View.OnClickListener {


    private TitleBar titleBar;
    private EditText phoneEt;
    private EditText verifyCodeEt;
    private Button verifyCodeBtn;
    /**
     * The number being handled, shared by all flows; it is reread from the input field before each
     * request and emptied by clearPhoneAndFocus.
     */
    private String phone;
    private String verifyCode;
    private TextView bindPhoneTipsTv;
    private LinearLayout bindingPhoneTipsLl;
    private TextView bindingPhoneTipsTv;
    private String accountId;
    private String userId;
    /**
     * In change mode this becomes true once the old phone's code is accepted; it then sends the
     * code button through checkPhoneAndBind and the next button to changePhone.
     */
    private boolean verified = false;
    /**
     * Read by countdownHandler on every tick; false makes the next tick reset the button, and
     * startCountdown sets it back to true.
     */
    private boolean canResend = true;
    //处理类型 1=绑定,2=解绑，3=更换手机号
    @Autowired(name = "handleType")
    int handleType = 1;
    /**
     * Token for every request; onEvent reloads it after a token refresh.
     */
    SsjOAuth oauth;
    /**
     * Set in verifyOldPhone's success to the code accepted for the old phone, and sent by
     * changePhoneRequest as its first value.
     */
    String newPhone;
    @Autowired(name = "tips")
    String tips;
    /**
     * Created only for code 4887 in onCheckPhoneResult; each of its three button handlers
     * dismisses it.
     */
    SuiAlertDialog dialog;
    // 手机解绑相关组件
    private LinearLayout unbindLl;
    // 请求码
    @Autowired(name = "requestCode")
    int requestCode;

    /**
     * Starts the screen for a result only when the context is an Activity; with any other context
     * no screen is started.
     */
    public static void launch(Context context, int handleType, int requestCode) {
        Intent intent = new Intent(context, AccountBindPhoneHandleActivity.class);
        intent.putExtra("handleType", handleType);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before refreshUiForHandleType and bindListeners, because both branch
        // on handleType and the refresh also reads tips.
        ARouter.getInstance().inject(this);
        setContentView(LayoutIds.account_bind_phone_handle_activity);
        EventTracker.trackPage("BindPhonePage");
        // initViews has to come first, since the refresh and the listeners use the views it finds.
        initViews();
        refreshUiForHandleType();
        bindListeners();
        accountId = UserSession.getDecryptedCurrentPassword();
        userId = UserSession.getCurrentUserName();
        phone = UserSession.getCurrentUserPhoneNo();
        // Loaded before the user can act, because every request dereferences oauth for its token.
        oauth = SsjAccountHelper.loadAuth();
        checkLoginState();
    }

    /**
     * 检查登录状态
     */
    private void checkLoginState() {
        // Not logged in leaves the screen as it is; logged in with invalid auth logs out and opens
        // login with request 100, which onActivityResult turns into RESULT_OK and finish.
        boolean loginStatus = SsjAccountHelper.isLoggedIn();
        // 已登录但授权信息失效时，要求重新登录
        if (loginStatus) {
            if (!SsjAccountHelper.isAuthValid(SsjAccountHelper.loadAuth())) {
                ToastUtils.show("用户信息失效，请重新登录");
                UserCenterHelper.logout();
                AppRouter.openUserLoginForResult(self, 100);
            }
        }
    }

    private void initViews() {
        this.titleBar = new TitleBar(this);
        phoneEt = (EditText) findViewById(ViewIds.mobile_et);
        verifyCodeEt = (EditText) findViewById(ViewIds.mobile_verifycode_et);
        verifyCodeBtn = (Button) findViewById(ViewIds.mobile_verifycode_btn);
        bindPhoneTipsTv = (TextView) findView(ViewIds.bind_phone_tips_tv);
        bindingPhoneTipsLl = (LinearLayout) findView(ViewIds.binding_phone_tips_ll);
        bindingPhoneTipsTv = (TextView) findView(ViewIds.binding_phone_tips_tv);
        unbindLl = (LinearLayout) findView(ViewIds.unbind_ll);
    }

    /**
     * Reached only from requestVerifyCode once verified is true, i.e. when the new number in
     * change mode needs a code.
     */
    private void checkPhoneAndBind() {
        if (InputValidator.isValidPhone(phone)) {
            checkPhoneAvailable();
        } else {
            ToastUtils.show("您输入的手机号有误");
        }
    }

    /**
     * Runs checkPhoneStatus on the io scheduler and handles the result on the main scheduler;
     * success starts the countdown, code 4887 shows a tip that the number is already registered,
     * other failures toast the server message.
     */
    private void checkPhoneAvailable() {
        Observable.fromCallable(() -> checkPhoneStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getScheduler())
                .subscribe( new Observer<ApiResult2>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResult2 s) {
                        if (s.isSuccess()) {
                            startCountdown();
                        } else if (s.getCode() == 4887) {
                            DialogUtils.showTipDialog(activityContext, "温馨提示", "您要绑定的手机号已注册，请退出账号后使用该号码重新登录", "确定", (dialogInterface, i) -> {

                            });
                        } else {
                            ToastUtils.show(s.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("获取验证码失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private ApiResult2 checkPhoneStatus() throws Exception {
        return OAuthService.getInstance().fetchThirdPartyUser(phone, oauth.getAccessToken(), oauth.getTokenType());
    }

    /**
     * Rereads the input field, then picks a path: after verification the new number is checked;
     * otherwise, with a network, the number is validated and a code requested.
     */
    private void requestVerifyCode() {
        phone = phoneEt.getText().toString().trim();
        if (verified) {
            checkPhoneAndBind();
        } else {
            if (!NetworkUtils.isNetworkAvailable()) return;
            // Unbind mode skips validation because its field is disabled and holds the session
            // number set by refreshUiForHandleType.
            if (handleType != 2) {
                if (!InputValidator.isValidPhone(phone)) {
                    ToastUtils.show("您的输入的号码有误!");
                    return;
                }
            }
            sendVerifyCode(phone, oauth);
        }
    }

    /**
     * checkPhoneTask runs off the main thread, and its result arrives wrapped in a ValueBox so
     * that a null result for an unknown mode can still be delivered.
     */
    private void sendVerifyCode(String phone, SsjOAuth oauth) {
        // addDisposable binds this subscription to the activity's lifecycle.
        addDisposable(ThreadUtils.runAsync(() -> checkPhoneTask(phone, oauth))
                .subscribe((result) -> {
                    onCheckPhoneResult(oauth, phone, result);
                }));
    }

    /**
     * A box holding null does nothing; success starts the countdown; on failure a 401 with
     * still-valid auth asks for relogin before code 4887 is considered.
     */
    private void onCheckPhoneResult(SsjOAuth oauth, String phone, ValueBox<ApiResult2> result) throws Exception {
        ApiResult2 apiResult = result.getValue();
        if (apiResult != null) {
            if (apiResult.isSuccess()) {
                startCountdown();
            } else {
                ToastUtils.show(apiResult.getMessage());
                TLogger.logDebugWithPrefix("usercenter", "AccountBindPhoneHandleActivity", "bind and unbind phone " + this.handleType + " - " + apiResult.getData());
                if (SsjAccountHelper.isAuthValid(oauth) && apiResult.getHttpStatus() == 401) {
                    showReloginDialog();
                } else if (apiResult.getCode() == 4887) {
                    hideKeyboard(activityContext);
                    // The three buttons log in with this number, clear the field to enter another,
                    // or open the about page; each dismisses the dialog.
                    dialog = DialogUtils.createTipDialog(activityContext, "手机号已注册", "该手机号已被其他账号绑定，您可以进行以下操作：",
                            "以该手机号登录", "绑定其他手机号", "联系客服",
                            (View view) -> this.loginWithThisPhone(phone, view),
                            (View view) -> this.clearPhoneAndFocus(view),
                            (View view) -> this.contactCustomerService(view), true, false);
                }
            }
        }

    }

    /**
     * Mode 1 queries the entered phone, modes 2 and 3 fetch the account info and ignore the phone
     * argument, and any other value yields an empty box.
     */
    private ValueBox<ApiResult2> checkPhoneTask(String phone, SsjOAuth oauth) throws Exception {
        ValueBox<ApiResult2> valueBox = null;
        int handleType = this.handleType;
        switch (handleType) {
            case 1:
                valueBox = ValueBox.of(OAuthService.getInstance().fetchThirdPartyUser(phone, oauth.getAccessToken(), oauth.getTokenType()));
                break;
            case 2:
            case 3:
                valueBox = ValueBox.of(OAuthService.getInstance().fetchAccountInfo(oauth.getAccessToken(), oauth.getTokenType()));
                break;
            default:
                valueBox = ValueBox.of(null);
                break;
        }
        return valueBox;
    }

    private void loginWithThisPhone(String phone, View view) {
        // Opens login prefilled with the phone under request 100, so a successful login finishes
        // this screen with RESULT_OK.
        UserLoginActivity.startForResultWithPhone(self, 2, phone, 100);
        dialog.dismiss();
    }

    /**
     * Empties both the shared phone and the field, then refocuses and reopens the keyboard so
     * another number can be typed.
     */
    private void clearPhoneAndFocus(View view) {
        phone = "";
        phoneEt.setText("");
        phoneEt.requestFocus();
        KeyboardUtils.toggleKeyboard(phoneEt);
        dialog.dismiss();
    }

    private void contactCustomerService(View view) {
        AppRouter.openAboutPage(activityContext);
        dialog.dismiss();
    }

    private void onBackClick(View v) {
        ActivityUtils.finishActivity(this);
        EventTracker.trackEvent("BindPhonePage_back");
    }

    /**
     * bindListeners never installs the title bar listeners in unbind mode, so this runs only for
     * modes 1 and 3.
     */
    private void onNextClick(View v) {
        phone = phoneEt.getText().toString().trim();
        if (!InputValidator.isValidPhone(phone)) {
            ToastUtils.show("您的输入的号码有误!");
            this.phoneEt.requestFocus();
            return;
        }
        verifyCode = verifyCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.show("验证码不能为空");
            this.verifyCodeEt.requestFocus();
            return;
        }
        // Without a network it returns with no request; the entered values are already stored in
        // phone and verifyCode.
        if (!NetworkUtils.isNetworkAvailable()) return;

        if (handleType == 3) {
            if (verified) {
                changePhone();
            } else {
                // Stops a running countdown at its next tick, so the code button is usable again
                // for the new number once the UI switches.
                canResend = false;
                verifyOldPhone();
            }
        } else {
            // Passes in the current values; the task keeps phone, verifyCode and oauth, so later
            // edits do not change the request.
            new BindPhoneTask(phone, userId, accountId, verifyCode, oauth).bind();
        }
        EventTracker.trackEvent("BindPhonePage_next");
    }

    /**
     * Sends the old phone's code; on success verified is set, and onComplete or onError then
     * reruns refreshUiForHandleType, which clears the fields and enables phone entry.
     */
    private void verifyOldPhone() {
        Observable.fromCallable(() -> verifyOldCode())
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new Observer<ApiResult2>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResult2 result) {
                        if (result.isSuccess()) {
                            verified = true;
                            newPhone = verifyCode;
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("验证失败");
                        refreshUiForHandleType();
                    }

                    @Override
                    public void onComplete() {
                        refreshUiForHandleType();
                    }
                });
    }

    private ApiResult2 verifyOldCode() throws Exception {
        // The code the user typed is the third argument of fetchUserByEmail.
        return OAuthService.getInstance().fetchUserByEmail(oauth.getAccessToken(), oauth.getTokenType(), verifyCode);
    }

    /**
     * Shows a progress message and sends newPhone, the new phone and the new code; success records
     * the token time, stores the new number in the session and finishes without setting a result.
     */
    private void changePhone() {
        showMessage("更换手机号中...");
        Observable.fromCallable(() -> changePhoneRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new Observer<ApiResult2>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResult2 result) {
                        if (result.isSuccess()) {
                            ToastUtils.show("更换手机号成功！");
                            TokenTimeStore.saveTime(UserSession.getCurrentUserName(), System.currentTimeMillis());
                            UserSession.setCurrentUserPhoneNo(phone);
                            finish();
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("更换手机号失败！");
                        // onError and onComplete both dismiss the progress message, so it closes
                        // whichever way the request ends.
                        dismissMessage();
                    }

                    @Override
                    public void onComplete() {
                        dismissMessage();
                    }
                });
    }

    private ApiResult2 changePhoneRequest() throws Exception {
        return OAuthService.getInstance().changePhone(oauth.getAccessToken(), oauth.getTokenType(), newPhone, phone, verifyCode);
    }

    //绑定手机号
    public class BindPhoneTask {
        private final String phone;
        private final String verifyCode;
        private final SsjOAuth oauth;

        public BindPhoneTask(String phone, String userId, String accountId, String verifyCode, SsjOAuth oauth) {
            super();
            this.phone = phone;
            this.verifyCode = verifyCode;
            this.oauth = oauth;
        }

        /**
         * The progress message stays up until onBindResult dismisses it.
         */
        public void bind() {
            showMessage("绑定中,请稍候...");
            ThreadUtils.runAsync(this::bindRequest).subscribe(
                    new SimpleObserver<ValueBox<ApiResult2>>() {
                        @Override
                        public void onNext(ValueBox<ApiResult2> t) {
                            onBindResult(t.getValue());
                        }
                    });
        }

        private ValueBox<ApiResult2> bindRequest() {
            ApiResult2 apiResult = OAuthService.getInstance().bindPhone(phone,
                    verifyCode, oauth.getAccessToken(), oauth.getTokenType());
            return ValueBox.of(apiResult);
        }


        /**
         * A null result only dismisses the message. For example, code 7 with valid auth and an
         * empty message toasts the generic bind failure; with invalid auth it toasts the
         * wrong-code message instead.
         */
        private void onBindResult(ApiResult2 result) {
            dismissMessage();
            if (result != null) {
                if (result.isSuccess()) {
                    UserSession.setCurrentUserPhoneNo(phone);
                    ToastUtils.show("绑定成功");
                    // Records the current time for the current user name in TokenTimeStore, as the
                    // change flow also does after success.
                    TokenTimeStore.saveTime(UserSession.getCurrentUserName(), System.currentTimeMillis());
                    // RESULT_OK tells the caller the number is now bound.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (result.getCode() == 6 || result.getCode() == 7) {
                        if (!SsjAccountHelper.isAuthValid(oauth)) {
                            ToastUtils.show("验证码输入有误，请检查或重新获取");
                        } else {
                            ToastUtils.show(StringUtils.isNotEmpty(result.getMessage()) ? result.getMessage() : "绑定失败");
                        }
                    } else {
                        ToastUtils.show(StringUtils.isNotEmpty(result.getMessage()) ? result.getMessage() : "绑定失败");
                    }
                    // Checked after the toast, so a 401 with valid auth shows both the message and
                    // the relogin dialog.
                    if (SsjAccountHelper.isAuthValid(oauth) && result.getHttpStatus() == 401) {
                        showReloginDialog();
                    }
                }
            }
        }


    }

    //解绑手机号
    public class UnbindPhoneTask {
        private final String phone;
        private final String verifyCode;
        private final SsjOAuth oauth;

        public UnbindPhoneTask(String phone, String userId, String accountId, String verifyCode, SsjOAuth oauth) {
            super();
            this.phone = phone;
            this.verifyCode = verifyCode;
            this.oauth = oauth;
        }

        public void unbind(String... values) {
            showMessage("解绑中...");
            ThreadUtils.runAsync(() -> requestUnbind(values)).subscribe(
                    new SimpleObserver<ApiResult2>() {
                        @Override
                        public void onNext(ApiResult2 t) {
                            onUnbindResult(t);
                        }
                    });
        }

        private ApiResult2 requestUnbind(String... values) throws Exception {
            return unbindRequest(values);
        }

        private ApiResult2 unbindRequest(String... values) {
            return OAuthService.getInstance().unbindPhone(phone, verifyCode,
                    oauth.getAccessToken(), oauth.getTokenType());
        }

        /**
         * Success clears the session phone and finishes; code 4 with invalid auth gets the
         * wrong-code toast, other failures get the server message or the generic one.
         */
        private void onUnbindResult(ApiResult2 result) {
            dismissMessage();
            if (result.isSuccess()) {
                UserSession.setCurrentUserPhoneNo("");
                ToastUtils.show("手机解绑成功");
                finish();
            } else {
                if (result.getCode() == 4 && !SsjAccountHelper.isAuthValid(oauth)) {
                    ToastUtils.show("验证码输入有误，请检查或重新获取");
                } else {
                    ToastUtils.show(StringUtils.isNotEmpty(result.getMessage()) ? result.getMessage() : "解绑失败");
                }
                // Independent of the toast branch: a 401 while auth is still valid also opens the
                // relogin dialog.
                if (SsjAccountHelper.isAuthValid(oauth) && result.getHttpStatus() == 401) {
                    showReloginDialog();
                }
            }
        }


    }

    private void onVerifyCodeClick(Object click) throws Exception {
        requestVerifyCode();
        EventTracker.trackEvent("BindPhonePage_getcode");
    }

    /**
     * Disables and dims the button, then posts arg1 60 to countdownHandler; ticks show 59s down to
     * 0s, one second apart, and the message carrying 0 restores the button.
     */
    private void startCountdown() {
        verifyCodeBtn.setTextColor(ContextCompat.getColor(activityContext, ColorIds.text_color));
        verifyCodeBtn.setBackgroundResource(DrawableIds.shape_gray_button_verify);
        verifyCodeBtn.setEnabled(false);
        verifyCodeBtn.setAlpha(0.5f);
        // Must be true before the first tick, or the handler would reset the button at once.
        canResend = true;
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 60;
        countdownHandler.sendMessage(msg);
        this.verifyCodeEt.requestFocus();
        ToastUtils.show("验证码发送成功");
    }

    /**
     * Positive button of the unbind confirm dialog opened from onClick.
     */
    private void onUnbindConfirm(DialogInterface dialogInterface, int i) {
        new UnbindPhoneTask(phone, userId, accountId, verifyCode, this.oauth).unbind(userId, accountId, verifyCode);
    }

    /**
     * Each message with what 0 decrements arg1 and reposts itself after one second; arg1 reaching
     * 0 or canResend being false restores the enabled button.
     */
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int seconds = msg.arg1;
                if (seconds != 0 && canResend) {
                    seconds--;
                    verifyCodeBtn.setText(seconds + "s");
                    Message message = obtainMessage();
                    message.what = 0;
                    message.arg1 = seconds;
                    // No repost once the activity is finishing, so the countdown ends with the
                    // screen.
                    if (!isFinishing()) {
                        sendMessageDelayed(message, 1000);
                    }
                } else {
                    verifyCodeBtn.setTextColor(ContextCompat.getColor(activityContext, ColorIds.item_first_color));
                    verifyCodeBtn.setBackgroundResource(DrawableIds.shape_gray_button_verify);
                    verifyCodeBtn.setText("获取");
                    verifyCodeBtn.setEnabled(true);
                    verifyCodeBtn.setAlpha(1f);
                }
            }
        }
    };

    @Override
    public void closeActivity() {
        // Marks the exit as cancelled before the base class closes the screen.
        setResult(RESULT_CANCELED);
        super.closeActivity();
    }

    @SuppressLint("CheckResult")
    private void bindListeners() {
        // throttleFirst drops further taps within one second of an accepted tap, so rapid taps
        // send one request.
        RxView.clicks(verifyCodeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> {
            onVerifyCodeClick(click);
        });
        // Unbind mode wires only the code button; unbinding is started from onClick instead.
        if (handleType == 2) {
            return;
        }
        titleBar.setLeftClickListener((view) -> {
            onBackClick(view);
        });
        titleBar.setRightClickListener((view) -> {
            onNextClick(view);
        });

        titleBar.getRightTextView().setTextColor(Color.parseColor("#FFF95C06"));
    }

    private void hideKeyboard(Context context) {
        if (KeyboardUtils.isKeyboardActive(context)) {
            KeyboardUtils.hideKeyboardDelayed(this);
        }
    }

    /**
     * Called at startup and again after old-phone verification; in change mode, verified decides
     * between showing the locked current number and clearing the fields for the new one.
     */
    private void refreshUiForHandleType() {
        if (handleType == 2) {
            titleBar.setTitle("解绑手机号");
            titleBar.setRightText("");
            ViewUtils.show(unbindLl);
            phone = UserSession.getCurrentUserPhoneNo();
            phoneEt.setText(phone);
            phoneEt.setEnabled(false);
        } else if (handleType == 1) {
            titleBar.setTitle("绑定手机号");
            titleBar.setRightText("绑定");
            ViewUtils.show(bindPhoneTipsTv);
            // The tips block appears only when the caller passed non-empty tips.
            if (StringUtils.isNotEmpty(tips)) {
                ViewUtils.show(bindingPhoneTipsLl);
                bindingPhoneTipsTv.setText(tips);
            }
        } else if (handleType == 3) {
            titleBar.setTitle("更换手机号");
            if (!verified) {
                titleBar.setRightText("下一步");
                phoneEt.setText(UserSession.getCurrentUserPhoneNo());
                phoneEt.setEnabled(false);
            } else {
                verifyCodeEt.setText("");
                titleBar.setRightText("确认更换");
                phoneEt.setText("");
                phoneEt.setEnabled(true);
            }
        }
    }

    @Override
    public void onEvent(String eventCode, Bundle param) {
        // Reloads oauth so later requests use the refreshed token; a task already created keeps
        // the token it captured.
        if ("com.cymevik.aRepayment.ssjOAuthTokenRefreshSuccess".equalsIgnoreCase(eventCode)) {
            oauth = SsjAccountHelper.loadAuth();
        }
    }

    @Override
    public String[] getExtraEventTypes() {
        // Subscribes this screen to the token refresh event handled by onEvent.
        return new String[]{"com.cymevik.aRepayment.ssjOAuthTokenRefreshSuccess"};
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the relogin in checkLoginState and from loginWithThisPhone; a
        // successful login finishes this screen with RESULT_OK too.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The contact button opens the about page with the account URL; the confirm-unbind button
        // needs a code and a network, then asks for confirmation before onUnbindConfirm runs.
        if (v.getId() == ViewIds.contact_us_bt) {
            AppRouter.openAboutPageWithSource(activityContext, UrlConfig2.getInstance().getAccountUrl());
        } else if (v.getId() == ViewIds.confirm_unbind_btn) {
            phone = phoneEt.getText().toString().trim();
            verifyCode = verifyCodeEt.getText().toString().trim();
            if (StringUtils.isEmpty(verifyCode)) {
                ToastUtils.show("验证码不能为空");
                this.verifyCodeEt.requestFocus();
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) return;
            DialogUtils.showConfirmDialog(activityContext, "温馨提示", "解除后将无法再使用该账号进行登录，是否确认解绑", this::onUnbindConfirm, null);
        }

    }
}
