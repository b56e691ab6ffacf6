/*
 * Serializable extra operation for a login type; its type and position strings are matched against
 * fixed literals by the boolean getters.
 */
package com.ixterio.billimport.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Operation(
    val title: String,
    //操作执行类型
    val type: String,
    //操作位置信息
    val position: String,
    //Popup类型的标题
    var popTitle: String = "",
    //url形式的链接
    var url: String = "",
    //PopupMenuWindow
    val popActions: ArrayList<PopAction>?
) : Serializable {
    //是否是路由方式
    val isArouter: Boolean
        get() = type == "url"
    //是否是输入帮助
    val isInputHelper: Boolean
        get() = position == "inputHelper"
    //是否是底部提示方式
    val isBottomBar: Boolean
        get() = position == "bottomBar"
    //是否是ActionPop形式
    val isPopWindow: Boolean
        get() =  type == "popup"
    //当前操作项数据是否可用
    val isPopActionAvailable: Boolean
        get() {
            // True if any action has non-empty url and title; a null or empty list gives false.
            // Example: titles "a","b" with urls "","x" give true.
            return popActions?.any {
                it.url.isNotEmpty() && it.title.isNotEmpty() } ?: false
        }
}
