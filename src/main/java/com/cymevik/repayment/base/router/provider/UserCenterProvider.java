package com.cymevik.repayment.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cymevik.repayment.base.model.SsjOAuth;

import unnamed.ApiResult2;

public interface UserCenterProvider extends IProvider {
    /**
     * 获取跳转至登录页面的Intent
     *
     * @param application
     * @return
     */
    Intent getNavigateIntent(Context application);

    /**
     * 登录成功后执行后续任务
     */
    void execTaskAfterLoginSuccess(Activity activity);

    /**
     * Get user center oauth
     * @return
     */
    SsjOAuth getSsjOAuth();

    /**
     * 进入注册界面
     * @param activity 原activity
     * @param requestCode 请求码，根据ActivityResult获取是否登录注册成功
     */
    void navigateToLoginForAuth(Context activity, int requestCode);

    /**
     * 更新token
     * @param ssjOAuth
     * @return true 更新成功， false更新失败
     */
    boolean updateToken(SsjOAuth ssjOAuth);

    /**
     * 启动ssj oauth token服务
     */
    void ssjOAuthTokenServiceStart(Context context);

    /**
     * 刷新token
     * @param accessToken
     * @param scope
     * @return
     */
    ApiResult2 refreshToken(@NonNull String accessToken, @Nullable String scope);

    /**
     * 获取用户信息
     *
     * @return
     */
    ApiResult2 getUserProfile(@NonNull String uuid, @NonNull String token, @Nullable String scope);

    /**
     * 获取验证码
     *
     * @param mobile
     * @param uuid
     * @param eCode
     * @return
     */
    ApiResult2 getVerifyCode(String mobile, String uuid, String eCode);

    /**
     * 绑定手机
     *
     * @param uuid
     * @param phone
     * @param code
     * @param newUuid
     * @return
     */
    ApiResult2 bindPhone(String uuid, @NonNull String phone, String code, String newUuid);

    /**
     * 本地保存APIResult
     * @param result
     */
    void savedInfoLocal(ApiResult2 result);

    /**
     * 获取合法化状态
     *
     * @return
     */
    String legalizationStatus();

    /**
     * 用户同意合法化
     *
     * @return
     */
    ApiResult2 legalizationAgree();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 退出登录
     *
     * @param from
     */
    void logout(String from);

    /**
     * 导航至目标intent给定的页面，如果用户未登陆，先要求用户登陆
     *
     * @param context
     * @param targetIntent
     */
    void navigateToUserLoginWithTargetIntent(Context context, Intent targetIntent);

    /**
     * 导航至目标uri给定的页面，如果用户未登陆，先要求用户登陆
     *
     * @param context
     * @param uri
     */
    void navigateToLogin(Context context, Uri uri);

    /**
     * 导航至目标intent给定的页面，如果用户未登陆，先要求用户登陆
     *
     * @param context
     * @param targetIntent
     */
    void navigateToUserLogin(Context context, Intent targetIntent, int requestCode);

    /**
     * 重设largetitle
     * @param activity Activity context
     * @param title 标题
     */
    void resetLargeTitle(FragmentActivity activity, String title);

    /**
     * 导航至目标intent给定的页面
     *
     * @param context
     * @param targetIntent
     */
    void navigateTo(final Context context, final Intent targetIntent,
                    boolean mustNavigateToLogin);

    /**
     * 显示登出提示框
     */
    void showLogoutDialog(Context context);

    /**
     * 启动登出服务
     */
    void startLogoutService(Context context);

}
