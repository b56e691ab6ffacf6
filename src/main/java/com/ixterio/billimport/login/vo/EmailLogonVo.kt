/*
 * Email credential object holding the base login name and password plus the session strings
 * independent, cookies, sid and random. Its helpers sort the address by suffix or substring to
 * pick a mail code. They also decide whether the account needs direct import, which depends on
 * whether cookies holds a non-empty JSON array. EmailLoginInfoVo decodes one of these and
 * delegates to it.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import org.json.JSONArray

@Keep
@StabilityInferred(parameters = 0)
class EmailLogonVo : BaseLogonVo {

    var independent = ""

    var cookies = ""

    var sid = ""

    var random = ""

    fun getEmailAttr(): String {
        val loginName = loginName!!
        return if (loginName.contains("@")) {
            loginName.substring(loginName.indexOf("@") + 1)
        } else {
            loginName
        }
    }

    fun getMailCode(): String {
        val loginName = loginName
        return if (!loginName.isNullOrEmpty()) {
            if (loginName.endsWith("@163.com", ignoreCase = true)) {
                "163"
            } else if (loginName.endsWith("@126.com", ignoreCase = true)) {
                "126"
            } else if (loginName.endsWith("@qq.com", ignoreCase = true) || loginName.endsWith(
                    "@vip.qq.com",
                    ignoreCase = true
                )
            ) {
                "qq"
            } else {
                "other"
            }
        } else {
            "other"
        }
    }

    // cookies 为空或为空数组时，网易、QQ、新浪邮箱需要直接导入
    fun isNeedDirectImport(): Boolean {
        // Returns false only when cookies is non-empty and parses to a non-empty JSON array. Empty
        // cookies or [] fall through to the provider check. Non-empty text that is not a JSON
        // array makes JSONArray throw JSONException.
        if (cookies.isNotEmpty() && !(cookies.isNotEmpty() && JSONArray(cookies).length() == 0)) {
            return false
        }
        return isWangYiMail() || isQQMail() || isSina()
    }

    // 是否网易邮箱
    fun isWangYiMail(): Boolean {
        // Matches the 163.com, 126.com and yeah.net suffixes, ignoring case.
        return loginName != null && (loginName!!.endsWith("@163.com", ignoreCase = true) || loginName!!.endsWith(
            "@126.com",
            ignoreCase = true
        ) || loginName!!.endsWith(
            "@yeah.net",
            ignoreCase = true
        ))
    }

    // 是否QQ邮箱
    fun isQQMail(): Boolean {
        val loginName = this.loginName ?: return false
        // A case-sensitive substring test anywhere in the name, so an address with QQ.COM in
        // capitals is not counted, unlike the suffix checks above.
        return loginName.contains("qq.com") || loginName.contains("vip.qq.com") || loginName.contains("foxmail.com")
    }

    // 是否新浪邮箱
    fun isSina(): Boolean {
        val loginName = this.loginName ?: return false
        // Also a case-sensitive substring test anywhere in the name.
        return loginName.contains("sina.com") || loginName.contains("sina.cn")
    }

    // 登录信息是否相同
    fun isSameLogonInfo(emailLogonVo: EmailLogonVo): Boolean {
        // Compares login name only; the password and session strings are ignored.
        return loginName == emailLogonVo.loginName
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base fields first, then the four session strings; the Parcel constructor reads them in
        // the same order and turns a null into an empty string.
        super.writeToParcel(dest, flags)
        dest.writeString(independent)
        dest.writeString(cookies)
        dest.writeString(sid)
        dest.writeString(random)
    }

    constructor() : super()

    constructor(loginName: String, pwd: String) : super(loginName, pwd)

    constructor(parcel: Parcel) : super(parcel) {
        independent = parcel.readString() ?: ""
        cookies = parcel.readString() ?: ""
        sid = parcel.readString() ?: ""
        random = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "EmailLogonVo(independent='$independent', cookies='$cookies', sid='$sid', random='$random') ${super.toString()}"
    }


    companion object {
        const val VERIFY_TYPE_IMAGE = "0"

        const val VERIFY_TYPE_SMS = "1"

        @JvmField
        val CREATOR: Parcelable.Creator<EmailLogonVo> = object : Parcelable.Creator<EmailLogonVo> {
            override fun createFromParcel(source: Parcel): EmailLogonVo {
                return EmailLogonVo(source)
            }

            override fun newArray(size: Int): Array<EmailLogonVo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
