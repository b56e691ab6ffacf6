package com.cymevik.repayment.base.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppProvider extends IProvider {
    /**
     * 检查app是否初始化完成
     */
    void checkApplicationInit();

    /**
     * 获取产品内部标识
     * @return
     */
    String getProductName();

    /**
     * 获取产品目录名
     * @return
     */
    String getProductDirName();

    /**
     * 获取Flurry apiKey
     * @return
     */
    String getFlurryApiKey();

    /**
     * 获取是否为调试模式
     * @return
     */
    boolean isDebug();

    /**
     * 获取是否为高级版本
     * @return
     */
    boolean isProVersion();

    /**
     * 获取包名
     * @return
     */
    String getApplicationId();

    /**
     * 获取应用名
     * @return
     */
    String getAppName();

    /**
     * 获取version code
     * @return
     */
    int getVersionCode();

    /**
     * 获取version name
     * @return
     */
    String getVersionName();

    /**
     * 获取渠道号
     * @return
     */
    String getChannel();

    /**
     * 重启APP
     * @param context
     */
    void restartApp(Context context);
}
