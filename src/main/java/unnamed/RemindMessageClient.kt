/*
 * Client for the reminder-message endpoint. It builds a request JSON from device, user and
 * push-token values plus per-type status flags. It then encrypts the whole JSON string with
 * DefaultCrypt and hands the ciphertext to the Retrofit service created when the object
 * initializes.
 */
package unnamed

import com.fenritra.encrypt.DefaultCrypt
import com.cymevik.aRepayment.ui.remind.service.MessageResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 提醒消息
 *
 */
object RemindMessageClient {

    /**
     * Built once at object initialization, so the base URL read from UrlConfig2 at that moment
     * stays fixed for the process.
     */
    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(UrlConfig2.getInstance().defaultUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private var messageService: IMessageService = retrofit.create(IMessageService::class.java)

    /**
     * 请求提醒消息服务
     *
     * @return 服务返回结果
     */
     suspend fun fetchRemindMessages(typeStatusPairList: List<TextPair<String,Boolean>>): MessageResult {
        return messageService.fetchMessages(buildEncryptedParams(typeStatusPairList))
    }

    /**
     * 构造加密参数
     *
     * @param typeStatusPairList 类型状态
     * @return 加密参数
     */
    fun buildEncryptedParams(typeStatusPairList: List<TextPair<String, Boolean>>): String {
        val requestJSON = JSONObject()
        try {
            requestJSON.put("udid", AppDataCache.getUdid())
            requestJSON.put("productName", DeviceInfo.getProductName())
            // userName is encrypted on its own and then again as part of the whole request.
            requestJSON.put("userName", DefaultCrypt.encrypt(UserSession.getCurrentUserName()))
            requestJSON.put("token", ProviderRouter.getMainProvider().getPushToken())

            val typeStatusJSONArray = JSONArray()
            for ((type, status) in typeStatusPairList) {
                val typeStatusJSON = JSONObject()
                typeStatusJSON.put("type", type)
                // Status is inverted on the wire: true sends 0 and false sends 1.
                typeStatusJSON.put("status", if (status) 0 else 1)
                typeStatusJSONArray.put(typeStatusJSON)
            }

            requestJSON.put("typeStatus", typeStatusJSONArray)
        } catch (e: JSONException) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "RemindMessageService", e)
        }
        TLogger.logDebugLazy("RemindMessageService") { "request param: $requestJSON" }
        return DefaultCrypt.encrypt(requestJSON.toString())
    }


}
