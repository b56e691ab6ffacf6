package com.cymevik.repayment.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cymevik.repayment.base.model.adv.AdOperationInfo;

import unnamed.SchemeProcessor;
import unnamed.ClientServerProcessor;
import unnamed.RouterParam;
import unnamed.WebViewCallbacks;

public interface MainProvider extends IProvider {
    /**
     * 获取路由参数
     * @return
     */
    RouterParam getRouterParam();

    /**
     * 返回主页
     * @param context
     */
    void navigateToMainPage(Context context);

    /**
     * 获取apk的git提交的SHA
     * @return
     */
    String getGitSHA();

    /**
     * 获取推送token
     * @return
     */
    String getPushToken();

    /**
     * 获取用户头像url
     * @return
     */
    String userAvatarUrl();

    /**
     * 升级检查url
     * @return
     */
    String getUpgradeCheckUrl();

    AdOperationInfo.Config getBmsConfig(String type);

    /**
     * 清理header cache
     */
    void clearHeaderCache();

    /**
     * 登录成功后执行后续任务
     */
    void execTaskAfterLoginSuccess(Activity activity);

    void execTaskAfterLogout();

    /**
     * 登出
     */
    void autoLogout();

    /**
     * 需要时清除锁
     */
    void clearLockIfNeed();

    /**
     * 退出登录时，注销pushClientManager
     */
    void pushClientManagerLogoff();

    /**
     * 跳转打开url
     * @param context
     * @param url
     */
    void openWebUrl(Context context, String url);

    /**
     * Generate data intent that contains some login success info
     *
     * @return data intent contains some login info
     */
    Intent generateLoginSuccessDataIntent(String data);

    /**
     * 引导用户登录
     *
     * @param webView
     * @param rawUrl
     * @param url
     */
    void guideLogin(WebView webView, String rawUrl, String url, String from, boolean checkLock);

    /**
     * 禁止检查主密码
     */
    void forbidCheckLockOnce();

    /**
     * 构建cardniu相关的url协议处理
     *
     * @param url
     * @return
     */
    SchemeProcessor getFenritraSchemeProcessor(String url);

    /**
     * 构建feidee相关的url协议处理
     */
    SchemeProcessor getZenlanixSchemeProcessor(String url);

    /**
     * Get the implement of {@link WebViewCallbacks}, you can
     * use this in most case. If not work, custom yourself
     *
     * @return
     */
    WebViewCallbacks getGeneralFenritraClientServer(ClientServerProcessor processor);

    /**
     * 协议处理
     *
     * @param rawUrl
     * @return
     */
    SchemeProcessor getHttpSchemeProcessor(String rawUrl);

    SchemeProcessor getJsBridgeSchemeProcessor(String rawUrl);


    /**
     * 清除账号所有本地数据
     */
    void clearData();
}
