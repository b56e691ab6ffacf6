package com.beltezo.core.model

import androidx.annotation.Keep
import unnamed.AppContext
import unnamed.NetworkUtil
import unnamed.ScreenUtil
import unnamed.SerializedName
import unnamed.UserSession

/**
 * note 背景色 1表示日间 2表示夜间
 */
@Keep
data class RequestConfigV2(
    val sUid: String = UserSession.getUid().ifEmpty { "u_fenritra" },
    val network: String = networkCode(),
    // 当前一般都1
    val resultNum: String = "1",
    val width: String = ScreenUtil.getScreenWidth(AppContext.context).toString(),
    val height: String = ScreenUtil.getScreenHeight(AppContext.context).toString(),
    val templateId: String = "",
    @SerializedName("backgroundModel")
    val backgroundMode: Int = BACKGROUND_MODE_DAY,
    // 用来区分是否支持手势交互 0 不支持 1 支持
    val isGestureInteraction: Int = GESTURE_INTERACTION_NOT_SUPPORT,
    // 压测开关  0：关闭  1：打开
    val pressureTest: Int = PRESSURE_TEST_DISABLE,
) {

    companion object {
        /**
         * Sent as 0/1 Ints, unlike the String fields.
         */
        const val GESTURE_INTERACTION_NOT_SUPPORT = 0
        const val GESTURE_INTERACTION_SUPPORT = 1

        const val PRESSURE_TEST_DISABLE = 0
        const val PRESSURE_TEST_ENABLE = 1

        /**
         * Serialized under the name backgroundModel, not backgroundMode.
         */
        const val BACKGROUND_MODE_DAY = 1
        const val BACKGROUND_MODE_NIGHT = 2

        /**
         * Runs for each default-built instance, so network reflects the state at construction.
         */
        private fun networkCode(): String {
            val type: String = NetworkUtil.getNetworkType()
            // Case-insensitive: "WIFI" gives "1"; any unlisted type gives "0".
            return when (type.lowercase()) {
                "wifi" -> "1"
                "2g" -> "2"
                "3g" -> "5"
                "4g" -> "4"
                "5g" -> "5"
                else -> "0"
            }
        }
    }

}
