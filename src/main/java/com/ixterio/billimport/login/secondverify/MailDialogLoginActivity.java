/*
 * Shows a dialog-style screen where the user retries a mailbox login for bill import after the
 * server asked for more input, such as an image captcha, an SMS code or an independence code.
 * onCreate takes either a ready login parameter and result, or a converge parameter plus base
 * login info that buildLoginPair turns into that pair. handleLoginResult maps the result code to
 * loginStep, and updateViewsForStep then shows the inputs for that step. On OK, submitLogin checks
 * the inputs for the current step, writes them into the shared EmailLogonVo and reports FINISH
 * through EmailLoginNotifier. Other exits clear the running flag and report CANCEL, either in
 * cancelAndFinish or in onDestroy, with cancelOnDestroy keeping the two from both firing.
 */
package com.ixterio.billimport.login.secondverify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.ixterio.billimport.login.model.ConvergeLoginParam;
import com.ixterio.billimport.login.model.EmailLoginInfo;
import com.ixterio.billimport.login.model.MailLoginParam;
import com.ixterio.billimport.login.model.MailLoginResult;
import com.ixterio.billimport.login.result.CaptchaImgResult;
import com.ixterio.billimport.login.service.BillImportService;
import com.ixterio.billimport.login.vo.CaptchaImgVo;
import com.ixterio.billimport.login.vo.EmailLoginInfoVo;
import com.ixterio.billimport.login.vo.EmailLogonVo;
import com.cymevik.aRepayment.R;

import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.EmailLoginNotifier;
import unnamed.ImportTracker;
import unnamed.LogUtil;
import unnamed.LoginState;
import unnamed.NetworkUtils;

/**
 * The activity is its own OnClickListener, so a single onClick dispatches by view id for the views
 * registered in setClickListeners. The public fields are shared state between view binding, result
 * handling and submit.
 */
@Deprecated
public class MailDialogLoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Two ways to open the screen: the first two keys carry a ready login parameter and result,
     * while the last two carry the inputs that onCreate passes to buildLoginPair instead.
     */
    public static String EXTRA_MAIL_LOGIN_PARAM = "mailLoginParam";
    public static String EXTRA_MAIL_LOGIN_RESULT = "mailLoginResult";
    public static String EXTRA_CONVERGE_LOGIN_PARAM = "ConvergeLoginParam";
    public static String EXTRA_MAIL_BASE_LOGIN_INFO = "mailBaseLoginInfo";

    /**
     * Parameters of the login being retried; submitLogin reads the import type and verify cookies
     * from it. If it is still null after onCreate, no views are bound.
     */
    public MailLoginParam loginParam = null;

    /**
     * Result that opened the screen; submitLogin chooses the verify type from its code, not from
     * loginStep.
     */
    public MailLoginResult loginResult = null;

    /**
     * Snapshot from loginParam that fillFields shows. loadCaptcha also uses this value, not the
     * edited text, when it requests an image.
     */
    public String email = "";

    public String password = "";

    public String independenceCode = "";

    /**
     * Flipped by the password toggle in onClick; true means the field masks its text.
     */
    public Boolean passwordHidden = true;

    // 0: password, 1/5: login verify code, 2: transmit verify code, 3: independence code, 4: independence code + verify code
    public int loginStep = 0;

    /**
     * Set only on the converge path. submitLogin edits its logon and passes it to
     * EmailLoginNotifier, and notifyCancel skips the CANCEL report while it is null.
     */
    public EmailLoginInfoVo emailLoginInfoVo;

    public EmailLoginInfo emailLoginInfo;

    /**
     * Supplies the session id that loadCaptcha sends with each captcha request.
     */
    public ConvergeLoginParam convergeLoginParam;
    /**
     * Cleared by cancelAndFinish and submitLogin, which report on their own, so onDestroy reports
     * CANCEL only for other exits.
     */
    public boolean cancelOnDestroy = true;

    public TextView titleText;

    public ImageButton closeButton;

    public LinearLayout inputLayout;

    public EditText emailEdit;

    public EditText passwordEdit;

    public RelativeLayout verifyCodeRow;

    public RelativeLayout verifyCodeLayout;

    public EditText verifyCodeEdit;

    public ImageView verifyCodeImage;

    public ProgressBar verifyCodeProgress;

    public EditText independenceCodeEdit;

    public RelativeLayout independenceVerifyLayout;

    public EditText independenceVerifyEdit;

    public ImageView independenceVerifyImage;

    public ProgressBar independenceVerifyProgress;

    public RelativeLayout transmitVerifyLayout;

    public EditText transmitVerifyEdit;

    public ImageView transmitVerifyImage;

    public ProgressBar transmitVerifyProgress;

    public Button okButton;

    public Button cancelButton;

    public LinearLayout failAlertLayout;

    public TextView failStatusText;

    public Button failAlertOkButton;

    public ImageButton passwordHideButton;
    /**
     * Held so the anonymous click listeners in handleLoginResult can pass the activity to
     * openHelp.
     */
    public Context context = this;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity. The cast
     * picks the Parcelable overload, so param must implement Parcelable. baseLoginInfo is read
     * back with getParcelableExtra.
     */
    public static Intent newIntent(Context context, ConvergeLoginParam param, EmailLoginInfo baseLoginInfo) {
        Intent intent = new Intent(context, MailDialogLoginActivity.class);
        intent.putExtra(EXTRA_CONVERGE_LOGIN_PARAM, (Parcelable) param);
        intent.putExtra(EXTRA_MAIL_BASE_LOGIN_INFO, baseLoginInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.billimport_activity_mail_dialog_login);

        Intent intent = getIntent();
        // All four extras are read. The converge pair, when both parts are present, overwrites the
        // direct parameter and result.
        loginParam = intent.getParcelableExtra(EXTRA_MAIL_LOGIN_PARAM);
        loginResult = intent.getParcelableExtra(EXTRA_MAIL_LOGIN_RESULT);
        convergeLoginParam = intent.getParcelableExtra(EXTRA_CONVERGE_LOGIN_PARAM);
        emailLoginInfo = intent.getParcelableExtra(EXTRA_MAIL_BASE_LOGIN_INFO);

        if (convergeLoginParam != null && emailLoginInfo != null) {
            try {
                // A lookup failure closes the screen at once. onDestroy then still runs
                // notifyCancel, which clears the running flag.
                emailLoginInfoVo = convergeLoginParam.findEmailVoByLoginName(emailLoginInfo);
            } catch (Exception e) {
                finish();
                return;
            }
            Pair<MailLoginParam, MailLoginResult> mailLoginResultPair = buildLoginPair(emailLoginInfoVo, emailLoginInfo);
            loginParam = mailLoginResultPair.first;
            loginResult = mailLoginResultPair.second;
        }

        if (loginParam != null) {
            email = loginParam.getEmail();
            password = loginParam.getPassword();
            independenceCode = loginParam.getIndependenceCode();

            // Binding must come first: the listener, fill and result steps all use the view
            // fields.
            bindViews();
            setClickListeners();
            fillFields();
            // Runs after setClickListeners so that listeners set here for the fail button replace
            // the activity listener set there.
            handleLoginResult(loginResult);
        } else {
            // With no parameter the views stay unbound and no state is reported until onDestroy.
            ImportTracker.INSTANCE.showMessage("参数错误");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancelOnDestroy) {
            notifyCancel();
        }
    }

    public final void notifyCancel() {
        // The running flag is cleared even when no VO is known, such as when the screen was opened
        // with the direct extras.
        EmailLoginNotifier.INSTANCE.setLoginRunning(false);
        if (emailLoginInfoVo != null) {
            EmailLoginNotifier.INSTANCE.notifyLoginState(emailLoginInfoVo, LoginState.CANCEL);
        }
    }

    public final Pair<MailLoginParam, MailLoginResult> buildLoginPair(EmailLoginInfoVo emailLoginInfoVo, EmailLoginInfo emailLoginInfo) {

        // Copies the second logon's name, password, cookies, independence code, sid and random
        // value into a fresh parameter. Cookies are set only when non-empty.
        final EmailLogonVo logon = emailLoginInfoVo.getLogon2();
        MailLoginParam loginParam = new MailLoginParam(logon.getLoginName(), logon.getPwd());
        if (!TextUtils.isEmpty(logon.getCookies())) {
            loginParam.setCookies(logon.getCookies());
        }
        loginParam.setForwardFlag(0);
        loginParam.setIndependenceCode(logon.getIndependent());
        loginParam.setSid(logon.getSid());
        loginParam.setR(logon.getRandom());

        // Map the server codes onto the result codes handled by handleLoginResult
        MailLoginResult loginResult = new MailLoginResult();
        loginResult.setResMsg(emailLoginInfo.getMsg());
        loginResult.setResultCode(emailLoginInfo.getCode());
        // Example: code "1005" becomes "5", and handleLoginResult treats it as an SMS step
        // (loginStep 5). "1002" becomes "4", an image captcha at step 1. "1102" and "-1003" become
        // "01", which falls to the default branch at step 0. Any other code, such as "1205",
        // passes through unchanged.
        if (emailLoginInfo.getCode().equals("1005")) {
            loginResult.setResultCode("5");
        } else if (emailLoginInfo.getCode().equals("1002")) {
            loginResult.setResultCode("4");
        } else if (emailLoginInfo.getCode().equals("1102") || emailLoginInfo.getCode().equals("-1003")) {
            loginResult.setResultCode("01");
        }

        Pair<MailLoginParam, MailLoginResult> pair = new Pair<>(loginParam, loginResult);
        return pair;
    }

    /**
     * Default captcha slot, used for the login step and for taps on the captcha image.
     */
    public final void loadCaptcha() {
        loadCaptcha(verifyCodeLayout, verifyCodeImage, verifyCodeProgress);
    }

    @SuppressLint("CheckResult")
    private void loadCaptcha(final RelativeLayout layout, final ImageView image, final ProgressBar progress) {
        // The slot and its spinner show before the request, so the user sees loading while the io
        // thread works.
        layout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<CaptchaImgResult>() {
            @Override
            public void subscribe(ObservableEmitter<CaptchaImgResult> emitter) throws Exception {
                CaptchaImgVo imgVo = new CaptchaImgVo(email, 1);
                imgVo.setSessionId(convergeLoginParam.getSessionId());
                // The service receives the emitter and pushes the result through it. The
                // subscriber below runs on the main thread, so view updates are allowed there.
                BillImportService.getInstance().requestCaptchaImg(imgVo, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CaptchaImgResult>() {
            @Override
            public void accept(CaptchaImgResult captchaImgResult) throws Exception {
                if (captchaImgResult.isSuccess()) {
                    // The image arrives as Base64 text and is decoded to bytes and then to a
                    // bitmap. The spinner hides only on success.
                    byte[] decode = Base64.decode(captchaImgResult.getImg(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    progress.setVisibility(View.GONE);
                    image.setImageBitmap(bitmap);
                } else {
                    // On a failed result or an error the whole slot hides and the message is shown
                    // as a toast, leaving no stale image.
                    layout.setVisibility(View.GONE);
                    ImportTracker.INSTANCE.showToast(captchaImgResult.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.INSTANCE.error("MailDialogLoginActivity", throwable);
                layout.setVisibility(View.GONE);
                ImportTracker.INSTANCE.showToast(throwable.getMessage());
            }
        });
    }

    public final void bindViews() {
        titleText = (TextView)findViewById(R.id.mail_batch_title_tv);
        closeButton = (ImageButton)findViewById(R.id.mail_batch_close_btn);
        inputLayout = (LinearLayout)findViewById(R.id.mail_batch_input_ly);
        emailEdit = (EditText)findViewById(R.id.email_et);
        passwordEdit = (EditText)findViewById(R.id.password_et);
        verifyCodeRow = (RelativeLayout)findViewById(R.id.verify_code_login_rl);
        verifyCodeLayout = (RelativeLayout)findViewById(R.id.verify_code_login_ly);
        verifyCodeEdit = (EditText)findViewById(R.id.verify_code_login_et);
        verifyCodeImage = (ImageView)findViewById(R.id.verify_code_login_iv);
        verifyCodeProgress = (ProgressBar)findViewById(R.id.verify_code_login_loading_pb);
        independenceCodeEdit = (EditText)findViewById(R.id.independence_code_et);
        independenceVerifyLayout = (RelativeLayout)findViewById(R.id.independence_vertify_code_ly);
        independenceVerifyEdit = (EditText)findViewById(R.id.independence_vertify_code_et);
        independenceVerifyImage = (ImageView)findViewById(R.id.independence_vertify_code_iv);
        independenceVerifyProgress = (ProgressBar)findViewById(R.id.independence_vertify_code_loading_pb);
        transmitVerifyLayout = (RelativeLayout)findViewById(R.id.transmit_verify_code_ly);
        transmitVerifyEdit = (EditText)findViewById(R.id.transmit_verify_code_et);
        transmitVerifyImage = (ImageView)findViewById(R.id.transmit_verify_code_iv);
        transmitVerifyProgress = (ProgressBar)findViewById(R.id.transmit_verify_code_loading_pb);
        okButton = (Button)findViewById(R.id.mail_ok_btn);
        cancelButton = (Button)findViewById(R.id.mail_cancel_btn);
        failAlertLayout = (LinearLayout)findViewById(R.id.mail_batch_fail_alert_ly);
        failStatusText = (TextView)findViewById(R.id.mail_batch_fail_status_tv);
        failAlertOkButton = (Button)findViewById(R.id.mail_batch_fail_alert_ok_btn);
        passwordHideButton = (ImageButton)findViewById(R.id.password_hide_btn);
    }

    /**
     * Returns "" for a null field, otherwise the trimmed text.
     */
    public final String readText(EditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getEditableText().toString().trim();
    }

    public final String readEmail(EditText editText) {
        // The pattern needs at least one domain label plus a final part of two or more letters.
        // Because matches checks the whole string, surrounding spaces make it fail.
        String emailRegex = "[a-zA-Z0-9\\.\\_\\%\\-]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(emailRegex);
        String email = editText.getEditableText().toString();

        if (pattern.matcher(email).matches()) {
            String[] emailSection = email.split("@");
            if (emailSection.length > 1) {
                return emailSection[0] + "@" + emailSection[1].toLowerCase();
            }
        }
        return "";
    }



    public final void fillFields() {
        emailEdit.setText(email);
        passwordEdit.setText(password);
        independenceCodeEdit.setText(independenceCode);
        // The independence-code field shows with its hint only for addresses that contain one of
        // the listed domain strings; otherwise it hides.
        if (email.contains("qq.com") || email.contains("vip.qq.com") || email.contains("foxmail.com")) {
            independenceCodeEdit.setVisibility(View.VISIBLE);
            independenceCodeEdit.setHint("输入独立密码(没有设置可不填)");
        } else {
            independenceCodeEdit.setVisibility(View.GONE);
        }
    }

    public final void handleLoginResult(MailLoginResult loginResult) {

        // Each call starts from the input form, undoing a fail alert left by an earlier result.
        hideFailAlert();

        final String resultCode = loginResult.getResultCode();
        final String resMsg = loginResult.getResMsg();

        failStatusText.setVisibility(View.VISIBLE);

        // Result code sets loginStep: "03" and "4" give image captcha step 1, "04" transmit
        // captcha step 2, "06" SMS step 1, "5" SMS step 5, "02" independence step 3, "05"
        // independence plus captcha step 4. Other codes keep the current step or fall to 0.
        if ("03".equalsIgnoreCase(resultCode) || "4".equalsIgnoreCase(resultCode)) {
            loginStep = 1;
            loadCaptcha();
            if (TextUtils.isEmpty(resMsg)) {
                failStatusText.setText("请输入验证码");
            } else {
                failStatusText.setText(resMsg);
            }
        } else if ("04".equalsIgnoreCase(resultCode)) {
            loginStep = 2;
            loadCaptcha(transmitVerifyLayout, transmitVerifyImage, transmitVerifyProgress);
            failStatusText.setText(resMsg);
        } else if ("06".equalsIgnoreCase(resultCode)) {
            loginStep = 1;
            failStatusText.setText("请输入短信验证码.");
            // For an SMS code the captcha row hides, but the shared verify-code input stays and
            // takes the SMS code instead.
            verifyCodeRow.setVisibility(View.GONE);
            verifyCodeEdit.setHint("输入短信验证码");
        } else if ("5".equalsIgnoreCase(resultCode)) {
            loginStep = 5;
            failStatusText.setText("请输入短信验证码");
            verifyCodeRow.setVisibility(View.GONE);
            verifyCodeEdit.setHint("输入短信验证码");
        } else if ("02".equalsIgnoreCase(resultCode)) {
            loginStep = 3;
            failStatusText.setText("请输入独立密码后再尝试登陆");
        } else if ("05".equalsIgnoreCase(resultCode)) {
            loginStep = 4;
            loadCaptcha(independenceVerifyLayout, independenceVerifyImage, independenceVerifyProgress);
            failStatusText.setText("请输入独立密码后再尝试登陆");
        } else if ("16".equalsIgnoreCase(resultCode)) {
            failStatusText.setText(resMsg);
            failAlertOkButton.setText("试试网银");
            titleText.setText("该邮箱正在升级维护");
            // Replaces the activity listener on the fail button, so a tap closes the screen and
            // onDestroy reports CANCEL.
            failAlertOkButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }
            );
        } else if ("-97".equalsIgnoreCase(resultCode)) {
            failStatusText.setText(resMsg);
            failAlertOkButton.setText("试试网银");
            failAlertOkButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }
            );
        } else if ("1205".equalsIgnoreCase(resultCode)) {
            // The fail alert replaces the input form, and its button opens help before closing.
            showFailAlert();
            failAlertOkButton.setText("查看帮助");
            titleText.setText("邮箱无效");
            failAlertOkButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImportTracker.INSTANCE.openHelp(context);
                            finish();
                        }
                    }
            );
        } else if ("1204".equalsIgnoreCase(resultCode)) {
            showFailAlert();
            failAlertOkButton.setText("查看帮助");
            titleText.setText("邮箱导入受限");
            failAlertOkButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImportTracker.INSTANCE.openHelp(context);
                            finish();
                        }
                    }
            );
        } else {
            // Unknown codes return to the password step, and the message text picks the extra UI.
            // Only the first matching phrase acts, in the order checked.
            loginStep = 0;
            final String msg = loginResult.getResMsg() == null ? "" : loginResult.getResMsg();
            if (!TextUtils.isEmpty(msg)) {
                failStatusText.setText(msg);
            }

            // A missing resMsg is treated as empty in this branch.
            if (msg.contains("独立密码不正确")) {
                // When the message is about a wrong independence password, the password row hides
                // and an empty independence field shows for a new entry.
                passwordEdit.setVisibility(View.GONE);
                passwordHideButton.setVisibility(View.GONE);
                independenceCodeEdit.setText("");
                independenceCodeEdit.setVisibility(View.VISIBLE);
            } else if (msg.contains("授权码")) {
                independenceCodeEdit.setText("");
                independenceCodeEdit.setHint("输入客户端授权码(开启授权可用)");
                independenceCodeEdit.setVisibility(View.VISIBLE);
            } else if (msg.contains("暂不支持此类邮箱")) {
                showFailAlert();
                failAlertOkButton.setText("查看帮助");
                titleText.setText("邮箱无效");
                failAlertOkButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImportTracker.INSTANCE.openHelp(context);
                                finish();
                            }
                        }
                );
            } else if (msg.contains("POP3")) {
                showFailAlert();
                failAlertOkButton.setText("查看帮助");
                titleText.setText("邮箱导入受限");
                failAlertOkButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImportTracker.INSTANCE.openHelp(context);
                                finish();
                            }
                        }
                );
            }

            // A captcha is requested when the result carries an image URL.
            if (!TextUtils.isEmpty(loginResult.getVerifyCodeImgUrl())) {
                loadCaptcha();
            }
        }

        // Runs after every branch. Branches that leave loginStep unchanged, such as "16", "-97",
        // "1205" and "1204", reapply the current step's views.
        updateViewsForStep();
    }

    /**
     * Shows the inputs for loginStep. Steps 1 to 4 also clear the input the step needs, so an old
     * code is never resubmitted. Step 5 has no branch here and keeps the visibility
     * handleLoginResult set.
     */
    public final void updateViewsForStep() {
        if (loginStep == 0){
            passwordEdit.setVisibility(View.VISIBLE);
            passwordHideButton.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.GONE);
            transmitVerifyLayout.setVisibility(View.GONE);
            // At step 0 the independence field hides unless the address contains one of the three
            // listed domain strings. For those, the visibility set earlier stands.
            if (!email.contains("163.com") && !email.contains("126.com") && !email.contains("yeah.net")) {
                independenceCodeEdit.setVisibility(View.GONE);
            }
        } else if (loginStep == 1){
            passwordEdit.setVisibility(View.GONE);
            passwordHideButton.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            transmitVerifyLayout.setVisibility(View.GONE);
            independenceVerifyLayout.setVisibility(View.GONE);
            verifyCodeEdit.setText("");
        } else if (loginStep == 2){
            passwordEdit.setVisibility(View.GONE);
            passwordHideButton.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.GONE);
            transmitVerifyLayout.setVisibility(View.VISIBLE);
            independenceVerifyLayout.setVisibility(View.GONE);
            transmitVerifyEdit.setText("");
        } else if (loginStep == 3){
            passwordEdit.setVisibility(View.GONE);
            passwordHideButton.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.GONE);
            transmitVerifyLayout.setVisibility(View.GONE);
            independenceCodeEdit.setVisibility(View.VISIBLE);
            independenceVerifyLayout.setVisibility(View.GONE);
            independenceCodeEdit.setText("");
        } else if (loginStep == 4){
            passwordEdit.setVisibility(View.GONE);
            passwordHideButton.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.GONE);
            transmitVerifyLayout.setVisibility(View.GONE);
            independenceCodeEdit.setVisibility(View.VISIBLE);
            independenceVerifyLayout.setVisibility(View.VISIBLE);
            independenceVerifyEdit.setText("");
        }
    }

    public final void cancelAndFinish() {
        // The flag is cleared before finish so onDestroy does not report CANCEL a second time.
        cancelOnDestroy = false;
        notifyCancel();
        finish();
    }

    public final void submitLogin() {

        // Offline, nothing is read or changed and the dialog stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {

            String email = readEmail(emailEdit);
            String password = readText(passwordEdit);
            String independenceCode = readText(independenceCodeEdit);
            String verifyCode = readText(verifyCodeEdit);
            String transmitVerifyCode = readText(transmitVerifyEdit);
            String independenceVerifyCode = readText(independenceVerifyEdit);

            // The raw trimmed text is checked first, so an empty field and a malformed address get
            // different toasts.
            if (TextUtils.isEmpty(readText(emailEdit))) {
                ImportTracker.INSTANCE.showToast("账单邮箱不能为空");
                return;
            } else if (TextUtils.isEmpty(email)) {
                ImportTracker.INSTANCE.showToast("请输入正确的账单邮箱号");
                return;
            } else if (TextUtils.isEmpty(password)) {
                ImportTracker.INSTANCE.showToast("邮箱密码不能为空");
                return;
            } else if (loginStep == 1 || loginStep == 5) {
                if (TextUtils.isEmpty(verifyCode)) {
                    ImportTracker.INSTANCE.showToast("验证码不能为空");
                    return;
                }
            } else if (loginStep == 2) {
                if (TextUtils.isEmpty(transmitVerifyCode)) {
                    ImportTracker.INSTANCE.showToast("验证码不能为空");
                    return;
                }
            } else if (loginStep == 3) {
                if (TextUtils.isEmpty(independenceCode)) {
                    ImportTracker.INSTANCE.showToast("独立密码不能为空");
                    return;
                }
            } else if (loginStep == 4) {
                if (TextUtils.isEmpty(independenceCode)) {
                    ImportTracker.INSTANCE.showToast("独立密码不能为空");
                    return;
                } else if (TextUtils.isEmpty(independenceVerifyCode)) {
                    ImportTracker.INSTANCE.showToast("验证码不能为空");
                    return;
                }
            }

            // The new parameter gathers the inputs with loginStep as login mode; the logon below
            // takes its values from it.
            MailLoginParam newLoginParam = new MailLoginParam(email, password);
            newLoginParam.setIndependenceCode(independenceCode);
            newLoginParam.setForwardFlag(0);
            newLoginParam.setMailImportType(loginParam.getMailImportType());
            newLoginParam.setLoginMode(loginStep);
            newLoginParam.setLoginVerifyCode(verifyCode);
            newLoginParam.setTransmitVerifyCode(transmitVerifyCode);
            newLoginParam.setIndependenceVerifyCode(independenceVerifyCode);
            newLoginParam.setVerifyCookies(loginParam.getVerifyCookies());

            EmailLogonVo logon = emailLoginInfoVo.getLogon2();
            // After validation the password is non-empty, so the logon password is always replaced
            // here. The independence code is copied even when empty.
            if (!TextUtils.isEmpty(newLoginParam.getPassword())) {
                logon.setPwd(newLoginParam.getPassword());
            }
            logon.setIndependent(newLoginParam.getIndependenceCode());

            // Keyed on the result the screen opened with, not on loginStep. "5" and "06" mark an
            // SMS code (type "1"); "4", "03", "04" and "05" an image code (type "0"), each typed in
            // the field its step shows.
            String resultCode = loginResult.getResultCode();
            // Example: a screen opened with "1005", mapped to "5", sends verify type "1" with the
            // SMS code typed in verifyCodeEdit. A code like "02" matches no branch and sets no
            // verify fields.
            if ("5".equalsIgnoreCase(resultCode) || "06".equalsIgnoreCase(resultCode)) {
                logon.setVerifyType("1");
                logon.setVerifyCode(newLoginParam.getLoginVerifyCode());
            } else if ("4".equalsIgnoreCase(resultCode) || "03".equalsIgnoreCase(resultCode)) {
                logon.setVerifyType("0");
                logon.setVerifyCode(newLoginParam.getLoginVerifyCode());
            } else if ("04".equalsIgnoreCase(resultCode)) {
                logon.setVerifyType("0");
                logon.setVerifyCode(newLoginParam.getTransmitVerifyCode());
            } else if ("05".equalsIgnoreCase(resultCode)) {
                logon.setVerifyType("0");
                logon.setVerifyCode(newLoginParam.getIndependenceVerifyCode());
            }

            // The login name is replaced only when the user edited the address to a different
            // valid one.
            if (!logon.getLoginName().equals(newLoginParam.getEmail()) && !TextUtils.isEmpty(newLoginParam.getEmail())) {
                logon.setLoginName(newLoginParam.getEmail());
            }

            // Cleared before reporting so onDestroy does not add CANCEL after FINISH.
            cancelOnDestroy = false;
            // The edited logon is written back before notifying, so listeners of FINISH see the
            // new values.
            emailLoginInfoVo.updateLogon(logon);

            EmailLoginNotifier.INSTANCE.notifyLoginState(emailLoginInfoVo, LoginState.FINISH);

            finish();

        } else {
            ImportTracker.INSTANCE.showMessage("网络暂不可用，请检查网络情况");
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; cancelAndFinish still clears the flag and reports
        // CANCEL first, before onDestroy runs.
        super.onBackPressed();
        cancelAndFinish();
    }

    public final void setClickListeners() {
        // The transmit and independence captcha images get no listener here, so only the login
        // captcha reloads on tap.
        closeButton.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        failAlertOkButton.setOnClickListener(this);
        passwordHideButton.setOnClickListener(this);
    }

    public final void showFailAlert() {
        inputLayout.setVisibility(View.GONE);
        failAlertLayout.setVisibility(View.VISIBLE);
    }

    public final void hideFailAlert() {
        inputLayout.setVisibility(View.VISIBLE);
        failAlertLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.verify_code_login_iv) {
            LogUtil.INSTANCE.debug("MailDialogLoginActivity", "verify_code_login_iv on click");
            loadCaptcha();
        } else if (id == R.id.mail_ok_btn) {
            submitLogin();
        } else if (id == R.id.mail_batch_close_btn) {
            cancelAndFinish();
        } else if (id == R.id.mail_cancel_btn) {
            cancelAndFinish();
        } else if (id == R.id.password_hide_btn) {
            if (passwordHidden) {
                // Switching the input type toggles masking, and the icon follows the new state.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordHideButton.setBackgroundResource(R.drawable.billimport_icon_show_password);
                passwordHidden = false;
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordHideButton.setBackgroundResource(R.drawable.billimport_icon_hide_password);
                passwordHidden = true;
            }

            // Moves the cursor to the end of the text, since changing the input type can reset it.
            int position = passwordEdit.getText().toString().length();
            passwordEdit.setSelection(position);
        }
    }
}
