/*
 * Lets the current user either bind an email address or replace the bound one on a single screen,
 * with the mode taken from the routed handleType. onCreate injects the routed fields and reads the
 * stored token and current email. It then finds the views, sets their state for the mode and
 * attaches listeners, in that order. Tapping the title bar's right text validates the input, asks
 * for confirmation and sends the bind or change request through BackgroundExecutor. Both requests
 * report to the shared requestCallback, which on success records the bind time, stores the new
 * email and finishes with RESULT_OK.
 */
package com.fenritra.usercenter.ui;

import android.app.Activity;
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
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.usercenter.R;

import unnamed.AlertDialogBuilder;
import unnamed.ApiResponse;
import unnamed.BackgroundExecutor;
import unnamed.CustomerServiceHelper;
import unnamed.DeviceInfoProvider;
import unnamed.EmailBindRecord;
import unnamed.EmailValidator;
import unnamed.ResponseObserver;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtil;
import unnamed.SubscriptionHandle;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.UserCenterApi;
import unnamed.UserSession;
import unnamed.ViewUtil;

/**
 * 绑定或修改绑定邮箱
 */
@Route(path = "/usercenter/accountBindEmailHandleActivity")
public class AccountBindEmailHandleActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout newEmailRl;
    public EditText oldEmailEt, newEmailEt;
    public TextView emailTv, bindEmailTipsTv;
    public ImageView oldEmailClearBtn, newEmailClearBtn;
    public Button contactUsBtn;
    public TitleBar titleBar;
    /**
     * The value 2 selects bind mode; any other value, including 0, selects change mode.
     */
    @Autowired(name = "handleType")
    public int handleType;
    /**
     * In change mode this holds the currently bound address, which is shown read-only and compared
     * against the new one in submitEmail.
     */
    public String oldEmail = "";
    /**
     * Filled by submitEmail from the trimmed input; the request methods send it and
     * requestCallback stores it on success, so it has to stay unchanged between confirmation and
     * response.
     */
    public String newEmail = "";
    /**
     * Read once in onCreate; both requests take the access token and token type from this
     * reference rather than asking DeviceInfoProvider again.
     */
    public SsjOAuth ssjOAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_email_handle);
        // Injection has to run before setupViewState and submitEmail read handleType; otherwise
        // the field stays 0 and the screen opens in change mode.
        ARouter.getInstance().inject(this);

        ssjOAuth = DeviceInfoProvider.getOAuth();
        oldEmail = UserSession.getEmail();

        findViews();
        setupViewState();
        setupListeners();
    }

    public final void findViews() {
        titleBar = new TitleBar(this);
        newEmailRl = findView(R.id.new_email_rl);
        oldEmailEt = findView(R.id.email_et);
        newEmailEt = findView(R.id.new_email_et);
        emailTv = findView(R.id.email_tv);
        oldEmailClearBtn = findView(R.id.old_email_text_clear_btn);
        newEmailClearBtn = findView(R.id.new_email_text_clear_btn);
        bindEmailTipsTv = findView(R.id.bind_email_tips_tv);
        contactUsBtn = findView(R.id.contact_us_btn);
    }

    public final void setupViewState() {
        // Bind mode reuses the top field (oldEmailEt) as the input for the address to bind and
        // hides the second row, which is why submitEmail reads oldEmailEt in this mode.
        if (handleType == 2) {
            titleBar.setTitle(R.string.bind_email);
            ViewUtil.hide(newEmailRl);
            // 绑定邮箱无联系客服
            ViewUtil.hide(contactUsBtn);
            emailTv.setText(R.string.email);
        } else {
            titleBar.setTitle(R.string.change_email);
            oldEmailEt.setText(oldEmail);
            // Removing focus makes the prefilled current address read-only from the keyboard,
            // which leaves newEmailEt as the only input in change mode.
            oldEmailEt.setFocusable(false);
            oldEmailEt.setFocusableInTouchMode(false);
            ViewUtil.hide(bindEmailTipsTv);
        }
        titleBar.setRightText(getString(R.string.bind));
    }

    public final void setupListeners() {
        // These watchers are attached after setupViewState, so the text prefilled there never
        // passes through them, and each clear button's first state comes from the layout.
        oldEmailEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isNotEmpty(editable.toString())) {
                    ViewUtil.show(oldEmailClearBtn);
                } else {
                    ViewUtil.hide(oldEmailClearBtn);
                }
            }
        });
        newEmailEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isNotEmpty(editable.toString())) {
                    ViewUtil.show(newEmailClearBtn);
                } else {
                    ViewUtil.hide(newEmailClearBtn);
                }
            }
        });
        oldEmailClearBtn.setOnClickListener(this);
        newEmailClearBtn.setOnClickListener(this);
        contactUsBtn.setOnClickListener(this);
        titleBar.setLeftClickListener(v -> finish());
        titleBar.getRightTextView().setOnClickListener(this::onSubmitClick);
        // 设置title右边文本颜色
        titleBar.getRightTextView().setTextColor(Color.parseColor("#FFF95C06"));
    }

    private void onSubmitClick(View view) {
        submitEmail();
    }

    public final void submitEmail() {
        if (handleType == 2) {
            newEmail = oldEmailEt.getText().toString().trim();
        } else {
            newEmail = newEmailEt.getText().toString().trim();
        }
        if (!EmailValidator.isValid(newEmail)) {
            ToastUtil.show("邮箱格式有误，请重新输入");
            return;
        }
        if (handleType == 2) {
            // 绑定邮箱
            new AlertDialogBuilder.Builder(mActivity).setTitle("温馨提示").setDefaults()
                    .setMessage(String.format("是否将%s与示例帐号绑定？", newEmail))
                    .setPositiveButton("确定", this::onBindConfirm)
                    .create()
                    .show();
        } else {
            // 修改绑定邮箱
            if (oldEmail.equals(newEmail)) {
                ToastUtil.show("新绑定的邮箱不能与旧的邮箱相同！");
            } else {
                new AlertDialogBuilder.Builder(mActivity).setTitle("温馨提示").setDefaults()
                        .setMessage(String.format("是否将%s与示例帐号绑定？", newEmail))
                        .setPositiveButton("确定", this::onChangeConfirm)
                        .create()
                        .show();
            }
        }
    }

    private void onBindConfirm(DialogInterface dialog, int which) {
        bindEmail();
    }

    private void onChangeConfirm(DialogInterface dialog, int which) {
        changeEmail();
    }

    public final void bindEmail() {
        showProgressDialog("绑定中...");
        // The progress dialog shown above stays up until requestCallback's onComplete or onError
        // dismisses it.
        BackgroundExecutor.submit(() -> requestBind())
                .subscribe(requestCallback);
    }

    public final void changeEmail() {
        showProgressDialog("更换邮箱中...");
        BackgroundExecutor.submit(() -> requestChange())
                .subscribe(requestCallback);
    }

    private ApiResponse requestBind() throws Exception {
        return UserCenterApi.getInstance().bindEmail(
                ssjOAuth.getAccessToken(), ssjOAuth.getTokenType(), newEmail);
    }

    private ApiResponse requestChange() throws Exception {
        return UserCenterApi.getInstance().changeEmail(
                ssjOAuth.getAccessToken(), ssjOAuth.getTokenType(), newEmail);
    }

    /**
     * Shared by bind and change, so the success and failure toasts speak of binding in both modes.
     * A response that is not a success keeps the screen open for another try, and an exception
     * from the request goes to onError.
     */
    public final ResponseObserver<ApiResponse> requestCallback
            = new ResponseObserver<ApiResponse>() {
        @Override
        public void onSubscribe(SubscriptionHandle handle) {
        }

        @Override
        public void onNext(ApiResponse response) {
            if (response.isSuccess()) {
                ToastUtil.show("绑定邮箱成功");
                // The bind time is keyed by the current user id and the wall-clock millis at
                // response time, and the session email is replaced before the screen finishes.
                EmailBindRecord.saveBindTime(UserSession.getUserId(), System.currentTimeMillis());
                UserSession.saveEmail(newEmail);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.show(response.getMessage());
            }
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show("绑定邮箱失败");
            dismissProgressDialog();
        }
    };

    /**
     * Clearing a field with setText("") also fires that field's text watcher, which hides its
     * clear button again.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contact_us_btn) {
            CustomerServiceHelper.contact(mContext);
        } else if (view.getId() == R.id.old_email_text_clear_btn) {
            oldEmailEt.setText("");
        } else if (view.getId() == R.id.new_email_text_clear_btn) {
            newEmailEt.setText("");
        }
    }
}
