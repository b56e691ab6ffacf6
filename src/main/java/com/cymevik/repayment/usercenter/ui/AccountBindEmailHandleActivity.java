/*
 * Screen that either binds an email to the signed-in account or replaces the bound one, chosen by
 * the handleType route extra. onCreate injects handleType and loads the stored OAuth token and
 * current email, then builds the views, adapts the layout to the mode and wires the listeners.
 * Tapping the title bar's right text validates the typed address and asks for confirmation in a
 * dialog; on confirm it calls the bind or update endpoint. Both requests share bindCallback, which
 * on success records the time and the new email locally, returns RESULT_OK and closes the screen.
 */
package com.cymevik.repayment.usercenter.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import unnamed.AppRouter;
import unnamed.TitleBarHelper;
import unnamed.ApiResult2;
import unnamed.Observable;
import io.reactivex.Observer;
import unnamed.ViewIds;
import unnamed.StringIds;
import unnamed.SsjAccountHelper;
import unnamed.InputValidator;
import unnamed.ViewUtils;
import unnamed.SimpleTextWatcher;
import io.reactivex.disposables.Disposable;
import unnamed.OAuthService;
import unnamed.ToastUtil;
import unnamed.TokenTimeStore;
import unnamed.SuiAlertDialog;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.LayoutIds;

@Route(path = "/usercenter/accountBindEmailHandleActivity")
public class AccountBindEmailHandleActivity extends BaseActivity implements View.OnClickListener {
    public TitleBarHelper titleBar;
    public RelativeLayout newEmailRl;
    public EditText oldEmailEt;
    public EditText newEmailEt;
    public TextView emailTv;
    public ImageView oldEmailClearBtn;
    public ImageView newEmailClearBtn;
    public TextView bindEmailTipsTv;
    public Button contactUsBtn;
    // 2: bind a new email; any other value: change the bound email
    @Autowired(name = "handleType")
    public int handleType;
    /**
     * Filled from UserSession in onCreate; in change mode it is shown read-only and compared
     * against the new address.
     */
    public String oldEmail = "";
    /**
     * Set by submitEmail from the trimmed input; the request and the success handler both read it.
     */
    public String newEmail = "";
    /**
     * Loaded in onCreate; its access token and token type authenticate both requests.
     */
    public SsjOAuth auth;

    /**
     * Shared by the bind and change requests. A failed result only toasts the server message and
     * leaves the screen open. onComplete or onError hides the progress message shown before the
     * call.
     */
    public final Observer<ApiResult2> bindCallback = new Observer<ApiResult2>() {
        @Override
        public void onSubscribe(Disposable callHandle) {

        }

        @Override
        public void onNext(ApiResult2 t) {
            if (t.isSuccess()) {
                ToastUtil.show("绑定邮箱成功");

                // Saves the current time in milliseconds keyed by the signed-in user name; the
                // session's email is then set to the address just sent.
                TokenTimeStore.saveTime(UserSession.getCurrentUserName()
                        , System.currentTimeMillis()
                );
                UserSession.setCurrentUserEmail(getNewEmail());
                // RESULT_OK tells the launching screen that the email changed before this screen
                // finishes.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.show(t.getMessage());
            }
        }

        @Override
        public void onComplete() {
            dismissMessage();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show("绑定邮箱失败");
            dismissMessage();
        }
    };

    private String getNewEmail() {
        return newEmail;
    }

    private ImageView getOldEmailClearBtn() {
        return oldEmailClearBtn;
    }

    private ImageView getNewEmailClearBtn() {
        return newEmailClearBtn;
    }

    /**
     * Sends newEmail with the stored token, so auth must already be set by onCreate.
     */
    private ApiResult2 bindEmail() throws Exception {
        return OAuthService.getInstance().bindEmail(
                auth.getAccessToken()
                , auth.getTokenType()
                , newEmail
        );
    }

    /**
     * Takes the same inputs as bindEmail but sends them to the update endpoint.
     */
    private ApiResult2 changeEmail() throws Exception {
        return OAuthService.getInstance().updateEmail(
                auth.getAccessToken()
                , auth.getTokenType()
                , newEmail
        );
    }

    private void onSubmitClick(View v) {
        submitEmail();
    }

    private void onBindConfirm(DialogInterface dialogInterface, int i) {
        doBindEmail();
    }

    private void onChangeConfirm(DialogInterface dialogInterface, int i) {
        doChangeEmail();
    }

    public final void submitEmail() {
        // In bind mode the new-email row is hidden, so the address is typed into the email_et
        // field. In change mode that field holds the current email, and the new one comes from
        // new_email_et.
        if (handleType == 2) {
            newEmail = oldEmailEt.getText().toString().trim();
        } else {
            newEmail = newEmailEt.getText().toString().trim();
        }

        // Invalid input stops here with a toast and no dialog, so neither request is sent with a
        // malformed address.
        if (!InputValidator.isValidEmail(newEmail)) {
            ToastUtil.show("邮箱格式有误，请重新输入");
            return;
        }

        if (handleType == 2) {
            // Nothing is sent until the user presses the positive button; dismissing the dialog
            // sends no request.
            new SuiAlertDialog.Builder(activityContext)
                    .setTitle("温馨提示")
                    .applyStyle()
                    .setMessage(String.format("是否将%s与财牛还款备忘录帐号绑定？", newEmail))
                    .setPositiveButton("确定", this::onBindConfirm)
                    .create()
                    .show();
        } else {
            if (oldEmail.equals(newEmail)) {
                ToastUtil.show("新绑定的邮箱不能与旧的邮箱相同！");
                return;
            }

            new SuiAlertDialog.Builder(activityContext)
                    .setTitle("温馨提示")
                    .applyStyle()
                    .setMessage(String.format("是否将%s与财牛还款备忘录帐号绑定？", newEmail))
                    .setPositiveButton("确定", this::onChangeConfirm)
                    .create()
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing a field also fires its text watcher, which hides the matching clear button.
        if (view.getId() == ViewIds.contact_us_btn) {
            AppRouter.openContactUs(self);
        } else if (view.getId() == ViewIds.old_email_text_clear_btn) {
            oldEmailEt.setText("");
        } else if (view.getId() == ViewIds.new_email_text_clear_btn) {
            newEmailEt.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_account_bind_email_handle);
        // Injection has to run before setupTitle, which reads handleType; until then handleType is
        // 0 and the screen would be set up for changing the email.
        ARouter.getInstance().inject(this);

        auth = SsjAccountHelper.loadAuth();
        oldEmail = UserSession.getCurrentUserEmail();
        // initViews creates titleBar and finds the views that setupTitle and initListeners use, so
        // this order is required.
        initViews();
        setupTitle();
        initListeners();
    }

    public final void doBindEmail() {
        // The progress message stays up until bindCallback reaches onComplete or onError.
        showMessage("绑定中...");
        Observable
                .fromCallable(this::bindEmail)
                .subscribe(bindCallback);
    }

    public final void initViews() {
        titleBar = new TitleBarHelper(this);
        newEmailRl = (RelativeLayout) findView(ViewIds.new_email_rl);
        oldEmailEt = (EditText) findView(ViewIds.email_et);
        newEmailEt = (EditText) findView(ViewIds.new_email_et);
        emailTv = (TextView) findView(ViewIds.email_tv);
        oldEmailClearBtn = (ImageView) findView(ViewIds.old_email_text_clear_btn);
        oldEmailClearBtn.setOnClickListener(this);
        newEmailClearBtn = (ImageView) findView(ViewIds.new_email_text_clear_btn);
        newEmailClearBtn.setOnClickListener(this);
        bindEmailTipsTv = (TextView) findView(ViewIds.bind_email_tips_tv);
        contactUsBtn = (Button) findView(ViewIds.contact_us_btn);
        contactUsBtn.setOnClickListener(this);
    }

    public final void setupTitle() {
        if (handleType == 2) {
            titleBar.setTitle(StringIds.bind_email);

            // Hiding the new-email row leaves a single input, which submitEmail reads as the new
            // address.
            ViewUtils.hide(newEmailRl);

            ViewUtils.hide(contactUsBtn);

            emailTv.setText(StringIds.email);
        } else {
            titleBar.setTitle(StringIds.change_email);

            oldEmailEt.setText(oldEmail);
            // In change mode the current email is for display only, and the user cannot edit it.
            oldEmailEt.setFocusable(false);
            oldEmailEt.setFocusableInTouchMode(false);

            ViewUtils.hide(bindEmailTipsTv);
        }
        // Both modes use the same right-side label, which initListeners wires as the submit
        // trigger.
        titleBar.setRightText(getString(StringIds.bind));
    }

    public final void doChangeEmail() {
        showMessage("更换邮箱中...");
        Observable
                .fromCallable(this::changeEmail)
                .subscribe(bindCallback);
    }

    public final void initListeners() {
        oldEmailEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each clear button is shown only while its field has text.
                if (StringUtils.isNotEmpty(s.toString())) {
                    ViewUtils.show(getOldEmailClearBtn());
                } else {
                    ViewUtils.hide(getOldEmailClearBtn());
                }
            }
        });

        newEmailEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty(s.toString())) {
                    ViewUtils.show(getNewEmailClearBtn());
                } else {
                    ViewUtils.hide(getNewEmailClearBtn());
                }
            }
        });

        // Tapping the title bar's right text calls submitEmail through onSubmitClick.
        titleBar.setRightClickListener(this::onSubmitClick);
        titleBar.getRightTextView()
                .setTextColor(Color.parseColor("#FFF95C06"));
    }
}
