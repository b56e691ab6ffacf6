/*
 * Holds the string fields and the newProtocol flag exchanged with a JS call, plus an optional
 * JsCallHandler; every string starts empty and the flag starts false, so only callback can be
 * null.
 */
package unnamed

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler
import java.io.Serializable

/**
 *
 * 自己js相关接口|协议或者节点信息
 */
class TagInfo : Serializable {
    /** js回调函数  */
    var h5Callback = ""
    /**
     * Stays null until a caller sets it; toString omits it.
     */
    var callback: JsCallHandler? = null


    /** 宽度  */
    var width = ""

    /** 用户名  */
    var username: String = ""

    var extraE: String = ""

    /** 名字  */
    var custName = ""

    /** 身份证号  */
    var idCard = ""

    /** 图片种类  */
    var imgType = ""

    /** 来源  */
    var source = ""

    /** 尺寸  */
    var size = ""

    /** 是否是新版协议  */
    var newProtocol = false

    var extraL: String = ""


    var extraM: String = ""

    /**
     * Quotes each string field and prints newProtocol unquoted under the key isNewProtocol;
     * callback, extraE, extraL and extraM are left out.
     */
    override fun toString(): String {
        return "TagInfo{" +
                "h5Callback='" + h5Callback + '\''.toString() +
                ", width='" + width + '\''.toString() +
                ", username='" + username + '\''.toString() +
                ", custName='" + custName + '\''.toString() +
                ", idCard='" + idCard + '\''.toString() +
                ", imgType='" + imgType + '\''.toString() +
                ", source='" + source + '\''.toString() +
                ", size='" + size + '\''.toString() +
                ", isNewProtocol=" + newProtocol +
                '}'.toString()
    }

    companion object {
        const val VERSION: String = "1"
    }
}
