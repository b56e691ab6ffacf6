/*
 * Fetches per-slot ad configs from a remote API and caches the first config of each accepted reply
 * in a synchronized map. loadSplashBgAdConfig requests the KNSP slot sized to the screen, then
 * broadcasts an event carrying the success flag. A failure stores null for KNSP, so
 * getKnspAdConfig returns null afterwards.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.cymevik.aRepayment.core.model.RequestConfigV2
import com.cymevik.aRepayment.core.model.VisDataConfig
import com.cymevik.aRepayment.core.model.VisResponseV2
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * VIS广告管理类，管理广告请求与广告缓存
 */
object VisAdV2Service {
    /**
     * Built on first use, so the client is created only when the first request is made.
     */
    private val apiLazy: VisAdApi by lazy {
        ApiClient.getInstance()
            .withBaseUrl(UrlConfig.adUrl)
            .create(VisAdApi::class.java)
    }
    /**
     * Written from GlobalScope coroutines off the main thread, hence the synchronized wrapper.
     */
    private val adConfigs = Collections.synchronizedMap(mutableMapOf<String, VisDataConfig?>())
    private val pendingSlots = mutableSetOf<String>()

    fun getAdConfig(slotId: String): VisDataConfig? {
        TLogger.logDebug("VisAdV2Service", "getAdConfig: $slotId, return: ${adConfigs[slotId]}")
        return adConfigs[slotId]
    }

    private fun putAdConfig(slotId: String, visDataConfig: VisDataConfig?) {
        TLogger.logDebug(
            "VisAdV2Service",
            "putAdConfig: $slotId, visDataConfig: $visDataConfig"
        )
        adConfigs[slotId] = visDataConfig
    }

    fun getKnspAdConfig(): VisDataConfig? = getAdConfig("KNSP")

    /**
     * 加载开屏背景图广告配置，结果通过事件通知
     */
    fun loadSplashBgAdConfig(context: Activity) {
        GlobalScope.launch {
            // Height is 85.3% of the real screen height, truncated: for example, 2400 px gives
            // 2047.
            val loadAdConfigParams = RequestConfigV2(
                width = StatusBarUtil.getScreenWidth(context).toString(),
                height = (StatusBarUtil.getRealScreenHeight(context) * 0.853).toInt().toString()
            )
            loadAdConfigDirect(
                "KNSP",
                loadAdConfigParams,
                { it.isSuccess() && !it.config.isNullOrEmpty() },
                { isSucceed ->
                    if (!isSucceed) {
                        putAdConfig("KNSP", null)
                    }
                    val bundle = Bundle()
                    bundle.putBoolean("isSucceed", isSucceed)
                    // Sent on both outcomes, and on success only after the config is cached, so
                    // listeners can read it at once.
                    EventBus.sendEvent(
                        "com.cymevik.aRepayment.splashVisBgAdUpdate",
                        bundle
                    )
                }
            )
        }
    }

    /**
     * 在IO线程请求广告配置，校验通过后缓存第一条配置
     */
    private suspend fun loadAdConfigDirect(
        slotId: String,
        requestConfig: RequestConfigV2,
        responseListener: (VisResponseV2<List<VisDataConfig>>) -> Boolean,
        successListener: (Boolean) -> Unit
    ) {
        try {
            withContext(AppDispatchers.ioContext) {
                apiLazy.loadAdConfig(slotId, config = GsonUtils.toJson(requestConfig))
            }.let { response ->
                val visResponse = response.body()
                // An HTTP error, an empty body or a payload rejected by responseListener all count
                // as failure.
                if (response.isSuccessful() && visResponse != null && responseListener(visResponse)) {
                    // Only the first entry is cached; later entries are dropped.
                    val config = visResponse.config?.firstOrNull()
                    putAdConfig(slotId, config)
                    successListener.invoke(true)
                } else {
                    successListener.invoke(false)
                    TLogger.logVerboseWithPrefix(
                        "广告",
                        "MyMoneySms",
                        "VisAdV2Service",
                        "获取VIS广告失败，code: ${response.code()}-${visResponse?.resCode}"
                    )
                }
            }
        } catch (e: Throwable) {
            // Any exception, including network errors, is logged and reported as failure, so the
            // caller still gets its callback.
            TLogger.logErrorThrowable("广告", "MyMoneySms", "VisAdV2Service", e)
            successListener.invoke(false)
        }
    }

}
