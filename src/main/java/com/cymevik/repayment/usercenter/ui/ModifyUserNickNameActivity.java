/*
 * Lets the user change their display nickname and save it to the server. onCreate inflates the
 * layout, then initViews binds the views and setupViews fills the field with the current display
 * name and wires the title bar, clear button and focus tracking. A save click runs local checks,
 * then saveNickName sends the update with the stored OAuth credentials and, on success, updates
 * the session, broadcasts an update event and closes the screen. onResume stamps a start time that
 * onStop turns into a stay-duration event.
 */
package com.cymevik.repayment.usercenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import unnamed.ApiResult2;
import unnamed.UserSession;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.LayoutIds;
import unnamed.Observable;
import unnamed.OAuthService;
import unnamed.SimpleObserver;
import unnamed.SsjAccountHelper;
import unnamed.StringIds;
import unnamed.StringUtils;
import unnamed.SimpleTextWatcher;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtils;

/**
 * 修改昵称
 */
@Route(path = "/usercenter/modifyUserNickNameActivity")
public class ModifyUserNickNameActivity extends BaseActivity {

    /**
     * Created in initViews, not from the layout, and configured in setupViews.
     */
    public TitleBar titleBar;
    public EditText nickNameEt;
    public ImageView clearButton;
    /**
     * Set on every onResume and read in onStop, so the reported duration covers only the latest
     * visible stretch.
     */
    public long resumeTimeMillis = 0;


    /**
     * Checks run in order: empty, unchanged, then format, and only the first failing one shows a
     * toast. Example: with display name "tom", typing "Tom" stops at the unchanged check, while
     * "ab" passes it but fails the 3-character minimum.
     */
    private void onSaveClick(View view) {
        EventTracker.trackEvent("个人中心页_昵称编辑_保存");
        String nickName = nickNameEt.getText().toString();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.show("请填写昵称");
            return;
        }
        // The comparison ignores case, so a change of letter case alone is never sent to the
        // server.
        if (nickName.equalsIgnoreCase(SsjAccountHelper.getDisplayName())) {
            ToastUtil.show("昵称没有变化哦~");
            return;
        }
        // Length is String.length(), so a name of three Chinese characters already meets the
        // minimum; any space, even inside, rejects the name.
        if (nickName.length() < 3
                || nickName.contains(" ")
                || nickName.length() > 10) {
            ToastUtil.show("昵称长度需3~10个字符,可以为中文、字母、数字");
            return;
        }
        saveNickName(nickName);
    }

    private void onBackClick(View view) {
        EventTracker.trackEvent("个人中心页_昵称编辑_返回");
        finish();
    }

    private void onClearClick(View v) {
        nickNameEt.setText("");
        ViewUtils.hide(clearButton);
    }

    /**
     * Must run before setupViews, which uses all three fields.
     */
    public final void initViews() {
        titleBar = new TitleBar(this);
        nickNameEt = (EditText) findView(ViewIds.nick_name_et);
        clearButton = (ImageView) findView(ViewIds.nick_name_text_clear_btn);
    }

    public final void setupViews() {

        titleBar.setTitle("编辑昵称");
        titleBar.setRightText(getString(StringIds.save));
        titleBar.setRightClickListener(this::onSaveClick);
        titleBar.setLeftClickListener(this::onBackClick);
        titleBar.getRightTextView().setTextColor(Color.parseColor("#FFF95C06"));

        // The text watcher is added after this call, so it does not react to this initial text.
        nickNameEt.setText(SsjAccountHelper.getDisplayName());
        // Puts the cursor after the trimmed text; the trimmed length is never larger than the real
        // length, so the index stays in range.
        nickNameEt.setSelection(nickNameEt.getText().toString().trim().length());
        nickNameEt.addTextChangedListener(
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clear button is visible exactly while the field holds text.
                        if (StringUtils.isNotEmpty(s.toString())) {
                            ViewUtils.show(clearButton);
                        } else {
                            ViewUtils.hide(clearButton);
                        }
                    }
                });
        nickNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.trackEvent("个人中心页_昵称编辑_输入框");
                }
            }
        });
        clearButton.setOnClickListener(this::onClearClick);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.modify_user_nick_name_activity);
        initViews();
        setupViews();
        EventTracker.trackPageView("个人中心页_昵称编辑_浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Duration is the time since the last onResume, e.g. resumed at 1000 ms and stopped at
        // 6000 ms reports 5000.
        EventTracker.startTimedEvent("个人中心页_昵称编辑_离开").setDuration(System.currentTimeMillis() - resumeTimeMillis).report();
    }

    /**
     * The progress message is dismissed in both onNext and onError. On success the session is
     * updated before the update event is sent and the screen finishes.
     */
    public final void saveNickName(final String nickName) {
        showMessage("昵称修改中...");
        Observable.fromCallable(() -> requestUpdateNickName(nickName))
                .subscribe(new SimpleObserver<ApiResult2>() {
                    @Override
                    public void onNext(ApiResult2 result) {
                        dismissMessage();
                        if (result.isSuccess()) {
                            UserSession.setCurrentUserNickName(nickName);
                            showToast(result.getMessage(), "保存成功");
                            EventBus.sendEvent("com.cymevik.aRepayment.userUpdateInfo");
                            ModifyUserNickNameActivity.this.finish();
                        } else {
                            showToast(result.getMessage(), "操作失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissMessage();
                        ToastUtil.show("操作失败");
                    }

                    // Prefers the server's message and falls back to the given default when it is
                    // null or empty.
                    public final void showToast(String message1, String message) {
                        if (TextUtils.isEmpty(message1)) {
                            ToastUtil.show(message);
                        } else {
                            ToastUtil.show(message1);
                        }
                    }
                });
    }

    /**
     * Loads the stored auth and passes its access token and token type; any exception escapes the
     * callable and is handled by saveNickName's onError.
     */
    public static ApiResult2 requestUpdateNickName(String nickName) throws Exception {
        SsjOAuth auth = SsjAccountHelper.loadAuth();
        return OAuthService.getInstance().updateNickName(auth.getAccessToken(), auth.getTokenType(), nickName);
    }
}
