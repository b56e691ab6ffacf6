/*
 * Answers app-level queries from other modules, registered with ARouter at /mainProvider/app. init
 * must run first, because it keeps the Context and the install channel that getAppName, getChannel
 * and getFlurryApiKey read later. Version, debug flag, application id and product names come back
 * as fixed literals. checkApplicationInit finishes SDK setup on demand when the privacy-related
 * initializer has not run yet.
 */
package com.cymevik.aRepayment.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.cymevik.aRepayment.R
import com.cymevik.repayment.base.router.provider.AppProvider

import unnamed.AppBootstrap
import unnamed.AppContext
import unnamed.AppRestarter
import unnamed.PrivacyInitializer
import unnamed.ProviderRouter
import unnamed.SdkConfig
import unnamed.TLogger

@Route(path = "/mainProvider/app")
class AppProviderImpl : AppProvider {
    /**
     * Set by init. getAppName dereferences it with !!, so calling getAppName before init throws.
     */
    private var mContext: Context? = null
    /**
     * Empty until init, and stays empty when no channel is found. getChannel turns empty into
     * "product".
     */
    private var mChannel = ""

    companion object {
        private const val TAG = "AppProviderImpl"
        private const val APPLICATION_ID_STANDARD = "com.beltezo.sms"
        private const val APPLICATION_ID_PRO = "com.cymevik.aRepayment.pro.huawei"
        /**
         * Maps a channel name to a Flurry key. A channel missing from this map falls back to the
         * product key in getFlurryApiKey.
         */
        private val flurryApiKeyMap = mapOf(
            // 开发版
            Pair("dev", "YOUR_FLURRY_API_KEY_DEV"),
            Pair("zenlanix", "YOUR_FLURRY_API_KEY_INTERNAL"),
            Pair("zenlanix_instrumented", "YOUR_FLURRY_API_KEY_INTERNAL"),
            // 正式版
            Pair("product", "YOUR_FLURRY_API_KEY_PRODUCT"),
            // 华为
            Pair("huawei", "YOUR_FLURRY_API_KEY_HUAWEI"),
            // 小米
            Pair("miui", "YOUR_FLURRY_API_KEY_MIUI"),
            //360
            Pair("360", "YOUR_FLURRY_API_KEY_360"),
            Pair("3gqqnew", "YOUR_FLURRY_API_KEY_3GQQNEW"),
            Pair("bbk", "YOUR_FLURRY_API_KEY_BBK"),
            //oppo
            Pair("oppo", "YOUR_FLURRY_API_KEY_OPPO"),
            //豌豆荚
            Pair("wandoujia", "YOUR_FLURRY_API_KEY_WANDOUJIA"),
            //三星
            Pair("sumsang", "YOUR_FLURRY_API_KEY_SAMSUNG"),
            //魅族
            Pair("meizu", "YOUR_FLURRY_API_KEY_MEIZU"),
            //百度
            Pair("baidu", "YOUR_FLURRY_API_KEY_BAIDU")
        )
    }

    override fun init(context: Context) {
        mContext = context
        // A null channel from ChannelReaderUtil is stored as an empty string, so later reads need
        // no null check.
        ChannelReaderUtil.getChannel(context).let {
            mChannel = it?:""
        }
    }

    override fun checkApplicationInit() {
        /**
         * 隐私协议相关的初始化尚未完成时，在这里补做初始化
         */
        if (!PrivacyInitializer.isInitialized()) {
            // Records privacy agreement before AppBootstrap.prepare and SDK init run, then builds
            // SdkConfig with the application id of the AppProvider the router returns. Any
            // exception is logged and swallowed, so a later call tries again as long as
            // isInitialized still reports false.
            try {
                TLogger.logDebug(TAG, "checkApplicationInit:false, need init PrivacyProtocolControl")
                AppContext.setPrivacyAgreed(true)
                AppBootstrap.prepare()
                val appContext: Context = AppContext.getContext()
                val sdkEntryProvider = ProviderRouter.getAppProvider()
                val sdkConfig = SdkConfig(appContext, sdkEntryProvider.applicationId)
                PrivacyInitializer(appContext, sdkConfig).initSdks()
            } catch (e: Exception) {
                TLogger.logErrorThrowable("闪屏",
                    "MyMoneySms",
                    "BaseActivity",
                    e)
            }
        }
    }

    override fun getVersionName(): String {
        return "1.0.5"
    }

    override fun getVersionCode(): Int {
        return 17
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun isProVersion(): Boolean {
        // Compares the fixed id from getApplicationId with APPLICATION_ID_PRO, so the result
        // changes only if one of those literals changes.
        return APPLICATION_ID_PRO == getApplicationId()
    }

    override fun getAppName(): String {
        return mContext!!.resources.getString(R.string.app_name_mymoneysms)
    }

    override fun getFlurryApiKey(): String {
        // Example: channel "oppo" gives the OPPO key. No channel becomes "product" in getChannel
        // and gives the product key. An unlisted channel such as "xyz" also gets the product key.
        return flurryApiKeyMap[getChannel()] ?: "YOUR_FLURRY_API_KEY_PRODUCT"
    }

    override fun getApplicationId(): String {
        return "com.cymevik.aRepayment"
    }

    override fun getProductDirName(): String {
        return "aRepayment"
    }

    /**
     * 返回应用渠道号
     **/
    override fun getChannel(): String {
        return if (mChannel.isEmpty()) {
            "product"
        } else
            mChannel
    }

    override fun getProductName(): String {
        return "repayment"
    }

    override fun restartApp(context: Context) {
        AppRestarter.restart(context)
    }
}
