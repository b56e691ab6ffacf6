/*
 * Shows and edits the signed-in user's profile screen: ID, nickname, phone, avatar, email and the
 * WeChat, QQ and Weibo bindings. onCreate loads the saved auth into oauth and fills the views from
 * UserSession. It then starts syncUserInfo in the background. The bind, unbind, email and profile
 * requests all run through ThreadUtils.runAsync with that same oauth token and report back through
 * SimpleObserver callbacks. Binding state lives in the parallel bindStates and bindNames arrays,
 * and the bind, unbind and refresh paths end in refreshBindViews, which redraws the four rows.
 * Photo changes flow through onActivityResult: camera or gallery result (request 5), then a UCrop
 * crop, compression, and finally AvatarUploadTask.
 */
package com.cymevik.repayment.usercenter.ui;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;
import com.cymevik.repayment.base.widget.imageview.CircleImageView;
import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.service.UserLogoutService;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiResult2;
import unnamed.AppRouter;
import unnamed.AppState;
import unnamed.CachePaths;
import unnamed.ChoiceDialog;
import unnamed.DebugLog;
import unnamed.DialogHelper;
import unnamed.DrawableIds;
import unnamed.EventTracker;
import unnamed.FileProviderUtil;
import unnamed.GalleryIntentUtil;
import unnamed.HomeNavigator;
import unnamed.JsonHelper;
import unnamed.LayoutIds;
import unnamed.OAuthService;
import unnamed.AppConfig2;
import unnamed.PermissionListener;
import unnamed.PermissionUtil;
import unnamed.InputValidator;
import unnamed.PhotoHelper;
import unnamed.ProviderRouter;
import unnamed.RouterUtils;
import unnamed.SimpleObserver;
import unnamed.SsjAccountHelper;
import unnamed.StringIds;
import unnamed.StringUtils;
import io.reactivex.disposables.Disposable;
import unnamed.SuiAlertDialog;
import unnamed.TLogger;
import unnamed.ThreadUtils;
import unnamed.ThirdPartyAccountStorage;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import unnamed.TokenTimeStore;
import unnamed.UriPathResolver;
import unnamed.UrlConfig;
import unnamed.UserCenterHelper;
import unnamed.UserInfo;
import unnamed.UserSession;
import unnamed.ValueBox;
import unnamed.ViewIds;
import unnamed.ViewUtils;

/**
 * ARouter route under which other screens open this one; the extras value is handed to the router
 * as given.
 */
@Route(path = "/usercenter/personalCenter", extras = 2)
public class UserCenterActivity extends BaseRefreshActivity implements
        View.OnClickListener {

    /**
     * Single service instance used by every bind, unbind and profile request below.
     */
    public final OAuthService oauthService = OAuthService.getInstance();

    /**
     * Created in onCreate. loginHandler runs the third-party sign-in and reports to authListener,
     * whose success path calls bindThirdPartyAccount.
     */
    public ThirdPartyLoginHandler loginHandler;
    public AuthListener authListener;

    public TitleBarHelper titleBar;
    public RelativeLayout wechatLayout;
    public TextView   nicknameView; // 用户昵称
    public TextView   emailView; // 用户邮箱
    public TextView   phoneView; // 用户手机
    public TextView   userIdView; // 用户ID
    public TextView   wechatView;
    public TextView   qqView;
    public TextView   weiboView;
    public CircleImageView avatarView;

    /**
     * Set in initImageUris. captureImageUri is the content URI handed to the camera.
     * captureFileUri names the same croptmp.jpg as a file URI, so its path can be read back when
     * the camera returns no data. cropImageUri is where UCrop writes its output.
     */
    public Uri captureImageUri;
    public Uri captureFileUri;
    public Uri cropImageUri;

    // 第三方账号及邮箱的绑定状态与昵称：0 微信，1 QQ，2 微博，3 邮箱
    public int[]    bindStates = new int[4];
    public String[] bindNames = new String[4];
    /**
     * Loaded in onCreate. Every background request reads its access token and token type, so it
     * must be set before syncUserInfo runs.
     */
    public SsjOAuth oauth;

    /**
     * Reset on each onResume and read in onStop, so the reported duration covers only the latest
     * visible span.
     */
    public long resumeTime = 0L;//页面可见起始时间（用于页面埋点统计时长）

    public UserInfo userInfo;    //用户信息
    public boolean userInfoSynced;//用户信息是否已同步成功
    /**
     * False while a profile sync is in flight and true once it has completed or failed;
     * checkUserInfoReady reads it so taps never start a second sync while one is running.
     */
    public boolean userInfoRequestDone;

    /**
     * Title bar back handler: records the click event, then closes the screen.
     */
    private void onBackClick(View view) {
        EventTracker.trackClick("个人中心页_返回");
        finish();
    }

    private void onUnbindEmailConfirmed(DialogInterface dialog, int which) {
        unbindEmail();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    /**
     * Handles the email action sheet. Index 0 unbinds and index 1 opens email binding with request
     * code 10. Index 2 (cancel) matches no case and does nothing.
     */
    private void onEmailOptionSelected(int index) {
        switch (index) {
            case 0:
                // Unbinding is refused when no phone is bound, because the email would then be the
                // account's only sign-in.
                if (StringUtils.isEmpty(userInfo.getPhone())) {
                    showTipDialog(activityContext, "该账号为唯一登录账号，请绑定手机后再进行解绑。");
                } else {
                    DialogHelper.showAlert(activityContext, "温馨提示", "解除后将无法再使用该账号进行登录，是否确认解绑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onUnbindEmailConfirmed(dialog, which);
                        }
                    }, null);
                }
                break;
            case 1:
                AppRouter.startEmailBind(UserCenterActivity.this, 10, 1);
                break;
        }
    }


    /**
     * Runs last in onCreate. If the user is marked logged in but the stored auth fails the
     * validity check, the session is cleared, the login screen opens with request code 100 and
     * this screen closes. A logged-out user passes through untouched.
     */
    public final void checkLoginValid() {
        if (SsjAccountHelper.isLoggedIn()) {
            if (!SsjAccountHelper.isAuthValid(SsjAccountHelper.loadAuth())) {
                ToastUtil.show("用户信息失效，请重新登录");
                UserCenterHelper.logout();
                AppRouter.startLoginForResult(self, 100);
                finish();
            }
        }
    }

    // 各控件初始化
    public final void initViews() {
        // Must run before initTitle and refreshUserInfo, which write to the views found here.
        titleBar = new TitleBarHelper(this);
        titleBar.setBackClickListener(view -> this.onBackClick(view));

        wechatLayout = (RelativeLayout) findView(ViewIds.preferencial_wechat_rl);

        userIdView = (TextView) findView(ViewIds.user_id_tv); // 用户ID
        nicknameView = (TextView) findView(ViewIds.nickname_tv);
        phoneView = (TextView) findView(ViewIds.phone_tv);

        avatarView = (CircleImageView) findView(ViewIds.user_center_avator_img);

        emailView = (TextView) findView(ViewIds.preferencial_email_content_tv);
        wechatView = (TextView) findView(ViewIds.preferencial_wechat_content_tv);

        qqView = (TextView) findView(ViewIds.preferencial_qq_content_tv);
        weiboView = (TextView) findView(ViewIds.preferencial_weibo_content_tv);
    }

    /**
     * Rebuilds the three third-party slots from the JSON list stored in UserSession, then the
     * email slot from the session email, and redraws. Each entry's account_from picks the slot:
     * wechat goes to 0, qq to 1 and sinaWeiBo to 2. Other values are ignored.
     */
    public final void refreshThirdPartyAccounts() {
        String accounts = UserSession.getCurrentUserBindThirdList();
        // Clears only slots 0 to 2 (length minus one); slot 3 is set separately below. Any
        // platform missing from the list therefore shows as unbound.
        for (int i = 0; i < bindStates.length - 1; i++) {
            bindStates[i] = 0;
            bindNames[i] = "";
        }
        // A list that fails to parse is reported, and the slots stay as just cleared, so every
        // platform then shows unbound.
        try {
            JSONArray array = new JSONArray(accounts);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String from = object.optString("account_from");
                switch (from) {
                    case "wechat":
                        bindStates[0] = 1;
                        bindNames[0] = object.optString("nickname");
                        break;
                    case "qq":
                        bindStates[1] = 1;
                        bindNames[1] = object.optString("nickname");
                        break;
                    case "sinaWeiBo":
                        bindStates[2] = 1;
                        bindNames[2] = object.optString("nickname");
                        break;
                }
            }
        } catch (Exception e) {
            TLogger.reportException("其他", "usercenter", "UserCenterActivity", e);
        }

        if (StringUtils.isNotEmpty(UserSession.getCurrentUserEmail())) {
            bindStates[3] = 1;
            bindNames[3] = UserSession.getCurrentUserEmail();
        } else {
            bindStates[3] = 0;
            bindNames[3] = "";
        }

        refreshBindViews();
    }

    // 刷新头像
    public final void refreshAvatar() {
        // Skipped when logged out. Glide shows the default icon while loading and is tied to the
        // application context, not to this activity.
        if (SsjAccountHelper.isLoggedIn()) {
            Glide.with(getApplicationContext()).load(UserSession.getCurrentUserAvatarUrl())
                    .apply(new RequestOptions().placeholder(DrawableIds.ic_default_login_icon))
                    .into(avatarView);
        }
    }


    // 图片裁剪
    public final void initImageUris() {
        // The file name is appended directly to CachePaths.imageDir with no separator added, and
        // both capture URIs point at that one file.
        String path = CachePaths.imageDir;
        captureImageUri = FileProviderUtil.toUri(activityContext, new File(path + "croptmp.jpg"));
        captureFileUri = Uri.fromFile(new File(path + "croptmp.jpg"));

        cropImageUri = Uri.fromFile(new File(getCacheDir(), "CropImage.jpg"));

        //init third party
        for (int i = 0; i < bindStates.length; i++) {
            bindStates[i] = 0;
        }
    }

    // 界面布局初始化
    public final void initTitle() {
        // The refreshBindViews call here draws every row as unbound, since initImageUris has just
        // set all slots to 0.
        titleBar.setTitle("个人中心");
        refreshBindViews();
    }

    /**
     * When isSystemPwdSet returns false, the user is logged out: the logout service starts, the
     * session is cleared, home opens with a delay argument of 400 and this screen closes.
     * Otherwise no logout happens and the password change screen opens instead.
     */
    public final void logout() {
        if (!UserSession.isSystemPwdSet()) {
            TLogger.info("usercenter", "UserCenterActivity", ">>> 退出登录成功");
            UserLogoutService.start(activityContext);
            UserCenterHelper.logout();
            HomeNavigator.goHome(self, 400L);
            finish();
        } else {
            TLogger.info("usercenter", "UserCenterActivity", ">>> 登录属于手机快速注册登录，退出需要修改密码，前往修改密码");
            AppRouter.startModifyPassword(true);
        }
    }


    /**
     * Masks a phone that passes InputValidator by keeping characters 0–2 and 7–10. For example,
     * 13800001111 becomes 138****1111. substring(7, 11) needs at least 11 characters, which the
     * validator check is relied on to ensure. Input that fails validation is returned unchanged.
     */
    public final String maskPhone(String phone) {
        if (InputValidator.isValidPhone(phone)) {
            StringBuilder sb = new StringBuilder(phone.substring(0, 3));
            sb.append("****");
            sb.append(phone.substring(7, 11));
            return sb.toString();
        } else {
            return phone;
        }
    }

    // 用户信息更新
    public final void refreshUserInfo() {
        // A fresh UserInfo is built on each call, and both account and user name come from the
        // session user name. The phone is shown here unmasked; onResume and onActivityResult later
        // write the masked form.
        userInfo = new UserInfo();
        userInfo.setAccount(UserSession.getCurrentUserName());
        userInfo.setPhone(UserSession.getCurrentUserPhoneNo());
        userInfo.setUserName(UserSession.getCurrentUserName());
        userIdView.setText(UserSession.getCurrentUserId());
        nicknameView.setText(UserSession.getCurrentUserNickName());
        if (StringUtils.isNotEmpty(userInfo.getPhone())) {
            phoneView.setText(userInfo.getPhone());
        } else {
            phoneView.setText(StringIds.no_bind);
        }
        refreshAvatar();
    }


    /**
     * Static helper. It ignores null and application contexts, because a dialog needs an activity
     * window.
     */
    public static void showTipDialog(Context context, String message) {
        if (context == null || context instanceof Application)
            return;
        new SuiAlertDialog.Builder(context).setTitle("温馨提示").setMessage(message)
                .setCancelable2(true).setCanceledOnTouchOutside2(true).setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).create()
                .show();
    }

    //解绑
    public final void confirmUnbind(final String type) {
        // Asks for confirmation before unbinding, then maps the display label type to the service
        // tag: QQ to qq, 微信 to wechat, 微博 to sina. Any other label would show the dialog but send
        // no request.
        DialogHelper.showDialog(activityContext, "温馨提示", String.format("解绑后将无法使用%s登录财牛还款备忘录，确定解绑吗？", type), "确定", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // This loading message is dismissed by the unbind observer's onComplete or
                // onError.
                showMessage("解绑中...");
                switch (type) {
                    case "QQ":
                        unbindThirdPartyAccount("qq");
                        break;
                    case "微信":
                        unbindThirdPartyAccount("wechat");
                        break;
                    case "微博":
                        unbindThirdPartyAccount("sina");
                        break;
                }
            }
        }, null, null);
    }

    /**
     * The auth is reloaded at call time rather than taken from the oauth field.
     */
    public final void uploadAvatar(String cropImagePath) {
        SsjOAuth auth = SsjAccountHelper.loadAuth();
        new AvatarUploadTask(cropImagePath, auth).startUpload();
    }

    // 向服务器发起绑定第三方账号的请求
    public final void bindThirdPartyAccount(final ThirdPartyLoginHandler.AuthData authData) {
        // The network call runs off the main thread. Only a success response updates the slot and
        // the stored account list; a failure response shows the server message instead.
        ThreadUtils.runAsync(new Callable<ApiResult2>() {
            @Override
            public ApiResult2 call() throws Exception {
                return oauthService.bindThirdParty(oauth.getAccessToken(), oauth.getTokenType(),
                        authData.getOpenId(), authData.getThirdPartyName(), authData.getNickName(),
                        authData.getToken(), authData.getAvatar());
            }
        }).subscribe(new SimpleObserver<ApiResult2>() {
            @Override
            public void onNext(ApiResult2 response) {
                if (response.isSuccess()) {
                    ToastUtil.show("绑定" + authData.getThirdPartyName() + "成功");
                    // updateThirdPartyBinding matches the name from getThirdPartyName against
                    // wechat, qq and sina.
                    updateThirdPartyBinding(authData, null);
                    ThirdPartyAccountStorage.addThirdPartyAccount(authData);
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show("绑定失败");
            }
        });
    }

    /**
     * On success the session email is cleared first, so refreshEmail then reads the empty value
     * and shows the row as unbound.
     */
    public final void unbindEmail() {
        ThreadUtils.runAsync(new Callable<ApiResult2>() {
            @Override
            public ApiResult2 call() throws Exception {
                return oauthService.unbindEmail(oauth.getAccessToken(), oauth.getTokenType());
            }
        }).subscribe(new SimpleObserver<ApiResult2>() {
            @Override
            public void onSubscribe(Disposable handle) {
                super.onSubscribe(handle);
                UserCenterActivity.this.showMessage("解绑中...");
            }

            @Override
            public void onNext(ApiResult2 response) {
                if (response.isSuccess()) {
                    UserSession.setCurrentUserEmail("");
                    ToastUtil.show("邮箱账号解绑成功");
                    refreshEmail();
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onComplete() {
                UserCenterActivity.this.dismissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show("解绑失败");
                UserCenterActivity.this.dismissLoading();
            }
        });
    }

    /**
     * platformTag is qq, wechat or sina, as sent by confirmUnbind. The same tag clears the slot in
     * updateThirdPartyBinding and removes the stored account.
     */
    public final void unbindThirdPartyAccount(final String platformTag) {
        ThreadUtils.runAsync(new Callable<ApiResult2>() {
            @Override
            public ApiResult2 call() throws Exception {
                return oauthService.unbindThirdParty(oauth.getAccessToken(), oauth.getTokenType(), platformTag);
            }
        }).subscribe(new SimpleObserver<ApiResult2>() {
            @Override
            public void onNext(ApiResult2 response) {
                if (response.isSuccess()) {
                    ToastUtil.show("解绑" + platformTag + "成功");
                    updateThirdPartyBinding(null, platformTag);
                    ThirdPartyAccountStorage.removeThirdPartyAccount(platformTag);
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onComplete() {
                UserCenterActivity.this.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("解绑失败");
                UserCenterActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Same email logic as the end of refreshThirdPartyAccounts, without re-reading the third-party
     * list.
     */
    public final void refreshEmail() {
        if (StringUtils.isNotEmpty(UserSession.getCurrentUserEmail())) {
            bindStates[3] = 1;
            bindNames[3] = UserSession.getCurrentUserEmail();
        } else {
            bindStates[3] = 0;
            bindNames[3] = "";
        }

        refreshBindViews();
    }

    // deleteTag 为 null 时记录新绑定的账号，否则清除该平台的绑定
    public final void updateThirdPartyBinding(ThirdPartyLoginHandler.AuthData data, String deleteTag) {
        if (deleteTag == null) {
            switch (data.getThirdPartyName()) {
                case "wechat":
                    bindStates[0] = 1;
                    bindNames[0] = data.getNickName();
                    break;
                case "qq":
                    bindStates[1] = 1;
                    bindNames[1] = data.getNickName();
                    break;
                case "sina":
                    bindStates[2] = 1;
                    bindNames[2] = data.getNickName();
                    break;

            }
        } else {
            switch (deleteTag) {
                case "wechat":
                    bindStates[0] = 0;
                    bindNames[0] = "";
                    break;
                case "qq":
                    bindStates[1] = 0;
                    bindNames[1] = "";
                    break;
                case "sina":
                    bindStates[2] = 0;
                    bindNames[2] = "";
                    break;
            }
        }

        refreshBindViews();
    }

    /**
     * A slot value of 1 shows the stored nickname or email, and any other value shows the no_bind
     * string. Third-party names go through ViewUtils.setText, while the email is set directly.
     */
    public final void refreshBindViews() {
        if (bindStates[0] == 1) {
            ViewUtils.setText(wechatView, bindNames[0]);
        } else {
            wechatView.setText(StringIds.no_bind);
        }

        if (bindStates[1] == 1) {
            ViewUtils.setText(qqView, bindNames[1]);

        } else {
            qqView.setText(StringIds.no_bind);
        }
        if (bindStates[2] == 1) {
            ViewUtils.setText(weiboView, bindNames[2]);
        } else {
            weiboView.setText(StringIds.no_bind);
        }

        if (bindStates[3] == 1) {
            emailView.setText(bindNames[3]);
        } else {
            emailView.setText(StringIds.no_bind);
        }
    }

    /**
     * Gate for the phone, email and third-party rows. It returns false when there is no network,
     * and while the profile has not synced successfully. In that second case a new sync starts
     * only if the previous one has finished.
     */
    public final boolean checkUserInfoReady() {
        if (!AppState.checkNetwork()) {
            return false;
        }
        if (!userInfoSynced) {
            ToastUtil.show("用户信息同步中");
            if (userInfoRequestDone) {
                syncUserInfo();
            }
            return false;
        }
        return true;
    }

    /**
     * Marks a request as in flight, fetches the profile for the session user name, and passes a
     * success reply to ThirdPartyAccountStorage.saveUserInfo. onComplete (reached after onNext)
     * and onError both redraw the binding slots and clear the in-flight flag, so
     * checkUserInfoReady may retry. Only onComplete also redraws the profile fields.
     * userInfoSynced stays false when the server answers with a failure.
     */
    public final void syncUserInfo() {
        userInfoRequestDone = false;
        ThreadUtils.runAsync(new Callable<ApiResult2>() {
            @Override
            public ApiResult2 call() throws Exception {
                return oauthService.fetchUserProfile(oauth.getAccessToken(), oauth.getTokenType(), UserSession.getCurrentUserName());
            }
        }).subscribe(new SimpleObserver<ApiResult2>() {
            @Override
            public void onNext(ApiResult2 response) {
                if (response.isSuccess()) {
                    ThirdPartyAccountStorage.saveUserInfo(response, UserSession.getCurrentUserName());
                    userInfoSynced = true;
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onComplete() {
                refreshThirdPartyAccounts();
                userInfoRequestDone = true;
                refreshUserInfo();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("更新信息失败");
                refreshThirdPartyAccounts();
                userInfoRequestDone = true;
            }
        });
    }

    @Override
    public void onEvent(String eventType, Bundle extra) {
        TLogger.debug("UserCenterActivity", "接收到通知： " + eventType);
        switch (eventType) {
            case "com.cymevik.aRepayment.userLogoutSuccess": {
                finish();
                break;
            }
            case "com.cymevik.aRepayment.userUpdateInfo": {
                refreshUserInfo();
                break;
            }
        }
    }

    @Override
    public String[] getExtraEventTypes() {
        return new String[]{"com.cymevik.aRepayment.userUpdateInfo", "com.cymevik.aRepayment.userLogoutSuccess"};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLogger.trace("release", "UserCenterActivity", "onActivityResult -  requesonActitCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
        if (resultCode != RESULT_OK) {
            if (requestCode == 5) {
                ProviderRouter.getInstance().forbidCheckLockOnce();
            }
            return;
        }
        userInfo.setPhone(UserSession.getCurrentUserPhoneNo());
        phoneView.setText(maskPhone(userInfo.getPhone()));
        switch (requestCode) {
            case 8:
                if (UserSession.isSystemPwdSet()) {
                    AppRouter.startModifyPassword(false);
                }
                break;
            case 9:
            case 10:
                refreshEmail();
                if (UserSession.isSystemPwdSet()) {
                    AppRouter.startModifyPassword(false);
                }
                break;
            case 5: {
                // 拍照或相册取图完成，进入裁剪
                ProviderRouter.getInstance().forbidCheckLockOnce();
                String path = null;
                // A gallery pick returns the image URI in data. The camera writes to
                // captureImageUri and may return no data, so the file path of that same file is
                // used instead.
                if (data != null && data.getData() != null) {
                    path = UriPathResolver.getPath(activityContext, data.getData());
                } else {
                    path = captureFileUri.getPath();
                }

                TLogger.trace("release", "UserCenterActivity", "取图完成，下一步裁剪： " + path);

                // The crop is square, capped at 300 by 300 and written to cropImageUri. An empty
                // path stops the flow with no message.
                if (!TextUtils.isEmpty(path)) {
                    UCrop.of(FileProviderUtil.toUri(activityContext, new File(path)), cropImageUri)
                            .withAspectRatio(1, 1).withMaxResultSize(300, 300).start(UserCenterActivity.this);
                }
                break;
            }
            case 7:
            case 69:
                // 裁剪完成，压缩后上传头像
                TLogger.debug("UserCenterActivity", "裁剪图片完成，下一步上传头像: " + UCrop.getOutput(data).getPath());
                // The cropped file goes through PhotoHelper.compressPath, and the returned path is
                // what AvatarUploadTask sends.
                uploadAvatar(PhotoHelper.compressPath(activityContext,
                        UCrop.getOutput(data).getPath(), 300, 300, 120));
                break;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ViewIds.preferencial_center_phone) {// 手机号
            if (!checkUserInfoReady()) {
                return;
            }

            // With a phone already bound the tap does nothing; otherwise the bind-phone screen
            // opens with request code 8.
            if (StringUtils.isEmpty(userInfo.getPhone())) {
                AccountBindPhoneHandleActivity.launch(activityContext, 1, 8);
            }
        } else if (v.getId() == ViewIds.user_center_avator_rl) {// 修改头像
            ChoiceDialog r = new ChoiceDialog(activityContext, "修改头像",
                    new String[]{"拍照", "图片库", "取消"});
            r.setOnItemClickListener(new ChoiceDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0:
                            // The camera needs the CAMERA permission. The photo is written to
                            // captureImageUri through the output extra and returns with request
                            // code 5.
                            PermissionUtil.request(new AppConfig2.Builder()
                                    .setContext(UserCenterActivity.this).addItem("android.permission.CAMERA")
                                    .setHandler(new PermissionListener() {
                                        @Override
                                        public void onGranted(@NonNull String[] grantedPermissions) {
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            intent.putExtra("output", captureImageUri);
                                            TLogger.trace("release", "UserCenterActivity", "ImageUri : " + captureImageUri.toString());
                                            startActivityForResult(intent, 5);
                                        }

                                        @Override
                                        public void onDenied(@NonNull String[] deniedPermissions) {
                                            ToastUtil.show("您未开启财牛还款备忘录的相机权限，请在权限设置中开启。");
                                        }
                                    }).build());
                            break;
                        case 1:
                            // The gallery needs the storage permission and also uses request code
                            // 5, so both sources share the crop path in onActivityResult.
                            PermissionUtil.request(new AppConfig2.Builder()
                                    .setContext(UserCenterActivity.this).addItem("android.permission.WRITE_EXTERNAL_STORAGE")
                                    .setHandler(new PermissionListener() {
                                        @Override
                                        public void onGranted(@NonNull String[] grantedPermissions) {
                                            Intent intent = GalleryIntentUtil.createGalleryIntent();
                                            intent.setAction("android.intent.action.PICK");
                                            startActivityForResult(intent, 5);
                                        }

                                        @Override
                                        public void onDenied(@NonNull String[] deniedPermissions) {
                                            ToastUtil.show("财牛还款备忘录使用存储权限权限来访问您的相册，在\"权限\"中开启\"存储\"权限，以正常使用还款备忘录。");
                                        }
                                    }).build());
                            break;
                    }
                }
            });
            r.show();
        } else if (v.getId() == ViewIds.nick_name_rl) {  //昵称编辑
            AppRouter.startNicknameEdit();
            EventTracker.trackClick(String.format("个人中心页_%s_点击", "昵称"));
        } else if (v.getId() == ViewIds.preferencial_feedback_rl) {  //反馈
            AppRouter.startFeedback(activityContext, UrlConfig.feedbackUrl);
        } else if (v.getId() == ViewIds.preferencial_email_rl) {  //邮箱
            if (!checkUserInfoReady()) {
                return;
            }

            // An unbound email opens binding with request code 9. A bound email can only be
            // changed or removed seven days after the stored bind time: 1000*60*60*24*7 is
            // 604,800,000 ms, which still fits in an int.
            if (bindStates[3] == 0) {
                AppRouter.startEmailBind(this, 9, 2);
            } else {
                long bindEmailTime = TokenTimeStore.getEmailBindTime(UserSession.getCurrentUserName());
                if (System.currentTimeMillis() - bindEmailTime < (1000 * 60 * 60 * 24 * 7)) {
                    ToastUtil.show("绑定后7天内无法更换邮箱");
                    return;
                }
                ChoiceDialog r = new ChoiceDialog(activityContext, null,
                        new String[]{"解绑邮箱账号", "更换邮箱账号", "取消"});
                r.setOnItemClickListener(UserCenterActivity.this::onEmailOptionSelected);
                r.show();
            }
        } else if (v.getId() == ViewIds.preferencial_wechat_rl) {  //微信
            if (!checkUserInfoReady()) {
                return;
            }

            // If unbound, the WeChat sign-in starts and its result arrives in authListener. If
            // bound, the user is asked to confirm the unbind.
            if (bindStates[0] == 0) {
                DebugLog.logDebug("微信绑定");
                loginHandler.loginWithWechat(authListener);
            } else {
                confirmUnbind("微信");
            }
        } else if (v.getId() == ViewIds.preferencial_qq_rl) {  //QQ
            if (!checkUserInfoReady()) {
                return;
            }

            if (bindStates[1] == 0) {
                DebugLog.logDebug("QQ绑定");
                loginHandler.loginWithQq(authListener);
            } else {
                confirmUnbind("QQ");
            }
        } else if (v.getId() == ViewIds.preferencial_weibo_rl) {  //weibo
            if (!checkUserInfoReady()) {
                return;
            }

            if (bindStates[2] == 0) {
                DebugLog.logDebug("微博绑定");
                loginHandler.loginWithWeibo(authListener);
            } else {
                confirmUnbind("微博");
            }
        } else if (v.getId() == ViewIds.logout_ll) {  //退出登录
            // Does nothing when logged out; otherwise logout runs only after the user confirms.
            if (!SsjAccountHelper.isLoggedIn()) {
                return;
            }
            DialogHelper.showConfirm(activityContext, "退出登录", "确定退出您的账户", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onLogoutConfirmed(dialogInterface, i);
                }
            }, "取消", null);
            EventTracker.trackClick("个人中心页_安全退出");
        } else if (v.getId() == ViewIds.logoff_tv) {
            // Account deletion is a web page, opened at the configured base URL plus the
            // vendor-logout path.
            RouterUtils.openWebPage(activityContext, UrlConfig.fenritraWebUrl + "vendor-logout/#/");
            EventTracker.trackClick("个人中心页_注销账号");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.user_center_activity);

        // The handlers are created only if not already set.
        if (loginHandler == null) {
            loginHandler = new ThirdPartyLoginHandler(this);
        }
        if (authListener == null) {
            authListener = new AuthListener();
        }

        oauth = SsjAccountHelper.loadAuth();

        initImageUris();
        initViews();
        initTitle();
        refreshUserInfo();
        refreshThirdPartyAccounts();
        syncUserInfo();

        checkLoginValid();

        EventTracker.trackView("个人中心页_浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();

        if (userInfo != null) {
            userInfo.setPhone(UserSession.getCurrentUserPhoneNo());
            if (phoneView != null) {
                phoneView.setText(StringUtils.isNotEmpty(userInfo.getPhone())?maskPhone(userInfo.getPhone()) : "未绑定");
            }
            userInfo.setNickname(SsjAccountHelper.getDisplayName());
            nicknameView.setText(SsjAccountHelper.getDisplayName());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.custom("个人中心页_离开").duration(System.currentTimeMillis() - resumeTime).send();
    }

    /**
     * Callbacks from loginHandler. Start shows the binding message and each outcome dismisses it.
     * Only a success whose data passes AuthData.isValid goes on to the server bind.
     */
    public class AuthListener implements ThirdPartyLoginHandler.LoginCallback {

        public AuthListener() {
        }

        @Override
        public void onLoginSuccess(ThirdPartyLoginHandler.AuthData authData) {
            if (ThirdPartyLoginHandler.AuthData.isValid(authData)) {
                bindThirdPartyAccount(authData);  //向服务器发起绑定第三方账号的请求
            }
            dismissLoading();
        }

        @Override
        public void onLoginRetry(ThirdPartyLoginHandler.AuthData authData) {
            // Retry and cancel re-enable the WeChat row. The platform name picks the toast, and
            // unknown names show none.
            wechatLayout.setEnabled(true);
            if ("qq".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("未安装QQ或版本太低");
            } else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("未安装微信或版本太低");
            } else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("未安装微博或版本太低");
            }
            dismissLoading();
        }

        @Override
        public void onLoginStart(ThirdPartyLoginHandler.AuthData authData) {
            showMessage("绑定中...");
        }

        @Override
        public void onLoginFailure(ThirdPartyLoginHandler.AuthData authData) {
            if ("qq".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("QQ登录失败");
                TLogger.error("注册", "usercenter", "UserCenterActivity", "QQ注册失败", new Exception("QQ注册失败"));
            } else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("微信登录失败");
                TLogger.error("注册", "usercenter", "UserCenterActivity", "微信注册失败", new Exception("微信注册失败"));
            } else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("微博登录失败");
                TLogger.error("注册", "usercenter", "UserCenterActivity", "微博注册失败", new Exception("微博注册失败"));
            }
            dismissLoading();
        }

        @Override
        public void onLoginCancel(ThirdPartyLoginHandler.AuthData authData) {
            wechatLayout.setEnabled(true);
            if ("qq".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("QQ登录取消");
            } else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("微信登录取消");
            } else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())) {
                ToastUtil.show("微博登录取消");
            }
            dismissLoading();
        }
    }

    /**
     * Holds one upload. startUpload shows the loading message and runs requestAvatarUpload on a
     * background thread, which stores the server reply in response. onUploadFinished then reads
     * that field when the observer's onNext fires.
     */
    public class AvatarUploadTask {

        public ApiResult2 response;
        public String imagePath;
        public SsjOAuth oauth;

        public AvatarUploadTask(String imagePath, SsjOAuth oauth) {
            this.imagePath = imagePath;
            this.oauth = oauth;
        }

        /**
         * Returns an empty ValueBox so the async call has an item to emit once the upload has
         * stored its reply.
         */
        private ValueBox uploadAvatarFile() throws Exception {
            requestAvatarUpload();
            return ValueBox.of(null);
        }

        public final void requestAvatarUpload() {
            response = OAuthService.getInstance().updateUserAvatar(
                    oauth.getAccessToken(), oauth.getTokenType(), imagePath);
        }

        /**
         * The observer acts only on onNext, which is where the stored reply gets handled.
         */
        public void startUpload() {
            showMessage("头像修改中...");

            ThreadUtils.runAsync(() -> uploadAvatarFile())
                    .subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object next) {
                            onUploadFinished();
                        }
                    });
        }

        /**
         * A null response (no reply stored) only hides the loading message. On success, the server
         * message or a default text is shown. A non-empty avatar_url in the data is saved to the
         * session and reloaded into the view.
         */
        public final void onUploadFinished() {
            dismissLoading();

            if (response == null) {
                return;
            }

            if (response.isSuccess()) {
                String toast;
                if (TextUtils.isEmpty(response.getMessage())) {
                    toast = "修改成功";
                } else {
                    toast = response.getMessage();
                }
                ToastUtil.show(toast);

                String avatarUrl = JsonHelper.getJsonString(response.getData(), "avatar_url");
                if (StringUtils.isNotEmpty(avatarUrl)) {
                    UserSession.setCurrentUserAvatarUrl(avatarUrl);  //保存新的头像地址
                    refreshAvatar();
                }

            } else {
                // When the auth still passes the validity check but the reply carries code 65280
                // with HTTP status 401, showProgress(true) runs before the error message is shown.
                if (SsjAccountHelper.isAuthValid(oauth) && response.getCode() == 65280 && response.getHttpStatus() == 401) {
                    showProgress(true);
                }
                ToastUtil.show(response.getMessage());
            }
        }
    }
}
