/*
 * Wraps a MessageInfo for display in a message list. Factory.create copies its fields, reads the
 * tag from its extraParams JSON and turns isRead from 1 into true. The item then derives a label
 * with two colors from the tag, a priority flag from type and a relative time text, the label and
 * time computed lazily on first read.
 */
package com.cymevik.aRepayment.ui.messagecenter.vm

import androidx.compose.ui.graphics.Color
import unnamed.AppColors
import unnamed.DateUtil
import unnamed.JsonHelper
import unnamed.MessageInfo

data class MessageItem(
    val title: String,
    val content: String,
    val tag: String,
    private val url: String,
    private val type: Int,
    val time: Long,
    val isRead: Boolean,
    val iconUrl: String,
    val src: MessageInfo,
) {

    /**
     * Tags "0", "1" and "2" each give a label and a color pair; any other tag gives null.
     */
    val statusStyle: Pair<String, Pair<Color, Color>>? by lazy {
        when (tag) {
            "0" -> "出账提醒" to (Color(0xFF3F93F5) to Color(0xFFF6FAFF))
            "1" -> "还款提醒" to (Color(0xFFFA8C16) to Color(0xFFFFF3EB))
            "2" -> "逾期提醒" to (AppColors.dangerRed() to Color(0xFFFFECEC))
            else -> null
        }
    }

    //标记该消息为高优先级消息
    val isHighPriority = type == 151

    //按距今时长显示相对时间,超过3天显示日期
    val showTime by lazy {
        // Fixed at first read, so the text doesn't advance later. Spans under 15 minutes,
        // including future times, give 刚刚; 9000000 ms truncates to 2小时前.
        val spanMills = System.currentTimeMillis() - time
        when {
            spanMills < 900000L -> "刚刚"
            spanMills < 3600000L -> "${(spanMills / 60000L).toInt()}分钟前"
            spanMills < 86400000L -> "${(spanMills / 3600000L).toInt()}小时前"
            spanMills < 259200000L -> "${(spanMills / 86400000L).toInt()}天前"
            else -> {
                val year = DateUtil.getYear(time)
                val curYear = DateUtil.getYear(System.currentTimeMillis())
                if (year == curYear) {
                    DateUtil.formatMillis(time, "M月d日")
                } else {
                    DateUtil.formatMillis(time, "yyyy年M月d日")
                }
            }
        }
    }

    /**
     * Includes the private url and type.
     */
    override fun toString(): String =
        "KnMessage(title=$title, content=$content, tag=$tag, url=$url, type=$type, time=$time, isRead=$isRead, iconUrl=$iconUrl, src=$src)"

    companion object Factory {

        fun create(messageInfo: MessageInfo, iconUrl: String): MessageItem {
            val title = messageInfo.title
            val content = messageInfo.content
            val time = messageInfo.time()
            // Looked up under the key "tag".
            val tag = JsonHelper.getJsonString(messageInfo.extraParams, "tag")
            val url = messageInfo.url
            val type = messageInfo.type()
            val isRead = messageInfo.isRead == 1
            return MessageItem(title, content, tag, url, type, time, isRead, iconUrl, messageInfo)
        }
    }
}
