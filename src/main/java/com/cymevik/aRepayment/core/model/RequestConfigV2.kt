/*
 * Holds request parameters whose defaults are read when an instance is made: the current user id,
 * the network type and the display size in pixels. The integer flags take the companion constants.
 */
package com.cymevik.aRepayment.core.model

import androidx.annotation.Keep
import unnamed.AppContext
import unnamed.AppState
import unnamed.UserSession
import unnamed.getDisplayHeightPixels
import unnamed.getDisplayWidthPixels
import com.google.gson.annotations.SerializedName

@Keep
data class RequestConfigV2(
    val sUid: String = UserSession.getCurrentUserId().ifEmpty { "u_fenritra" },
    val network: String = getNetworkType(),
    val resultNum: String = "1",//返回ym的数量
    val width: String = AppContext.context.getDisplayWidthPixels().toString(),//应用宽需要传真实像素值
    val height: String = AppContext.context.getDisplayHeightPixels().toString(),//应用高需要传真实像素值
    val templateId: String = "",//广告模板id，酌情使用，不是必填
    @SerializedName("backgroundModel")
    val backgroundMode: Int = BACKGROUND_MODE_DAY,
    val isGestureInteraction: Int = GESTURE_INTERACTION_NOT_SUPPORT,//是否将滑块拖动作为交互方式传入
    val pressureTest: Int = PRESSURE_TEST_DISABLE,//是否启用压测
) {
     companion object {
        const val GESTURE_INTERACTION_NOT_SUPPORT = 0
        const val GESTURE_INTERACTION_SUPPORT = 1
        const val PRESSURE_TEST_DISABLE = 0
        const val PRESSURE_TEST_ENABLE = 1
        const val BACKGROUND_MODE_DAY = 1
        const val BACKGROUND_MODE_NIGHT = 2

        /**
         * The type is lowercased first, so "WiFi" and "WIFI" both give "1"; an empty or
         * unrecognised type gives "0".
         */
        private fun getNetworkType(): String {
            return when (AppState.getNetworkType().lowercase()) {
                "2g" -> "2"
                "3g" -> "3"
                "5g" -> "5"
                "4g" -> "4"
                "wifi" -> "1"
                else -> "0"
            }
        }
    }
}
