/*
 * Holds one email login entry whose credentials are kept as an encoded string in the inherited
 * logon field, with a decoded EmailLogonVo cached on first read. Writers encode the JSON with
 * AES.cryptWithKeyAndIv, while getLogon2 reads it back through LoginSign.decrypt. Every query
 * helper, from the mailbox-type checks to the error builders, goes through getLogon2. Parceling is
 * left entirely to the base class, since this type adds no fields that it writes.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.fenritra.encrypt.AES
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.cymevik.repayment.base.convergebill.LoginSign

@Keep
@StabilityInferred(parameters = 0)
class EmailLoginInfoVo : BaseLoginInfoVo {

    /**
     * Transient, so Gson output never carries it; getLogon2 rebuilds it from logon.
     */
    @Transient
    private var emailLogonVo: EmailLogonVo? = null

    constructor() : super()

    /**
     * Copies fetchTime and logon only, so the copy decodes lazily.
     */
    fun clone2(): EmailLoginInfoVo {
        val loginInfoVo = EmailLoginInfoVo()
        loginInfoVo.fetchTime = fetchTime
        loginInfoVo.logon = logon
        return loginInfoVo
    }

    /**
     * Unlike EbankLoginInfoVo, this encodes with AES.cryptWithKeyAndIv directly instead of
     * LoginSign.encrypt.
     */
    override fun updateLogon(baseLogonVo: BaseLogonVo) {
        if (baseLogonVo is EmailLogonVo) {
            emailLogonVo = baseLogonVo
        }

        // 对关键字段进行加密
        val logJson = GsonBuilder().disableHtmlEscaping().create().toJson(baseLogonVo)
        this.logon = AES.cryptWithKeyAndIv(
            logJson,
            "SIGN_KEY_PLACEHOLDER",
            "SIGN_IV_PLACEHOLDER"
        )
    }

    override fun getLogon2(): EmailLogonVo {
        if (emailLogonVo == null) {
            // 进行解密
            val logJson = LoginSign.decrypt(logon)
            val type = object : TypeToken<EmailLogonVo>() {}.type
            emailLogonVo = Gson().fromJson(logJson, type)
        }
        // Throws NullPointerException if decoding gave null.
        return emailLogonVo!!
    }

    /**
     * Builds code -1001 with the message 需要本地登录 and the entry's fetchTime; orEmpty turns a missing
     * login name into an empty string instead of throwing.
     */
    fun generateDirectImportErrorInfo(): EmailLoginInfo {
        val errorInfo = EmailLoginInfo()
        errorInfo.loginName = getLogon2().loginName.orEmpty()
        errorInfo.code = "-1001"
        errorInfo.msg = "需要本地登录"
        errorInfo.lastFetchTime = fetchTime
        return errorInfo
    }

    /**
     * Builds code -1003 with the message 请输入邮箱密码; unlike the direct-import error, it leaves
     * lastFetchTime unset.
     */
    fun generatePwdErrorInfo(): EmailLoginInfo {
        val errorInfo = EmailLoginInfo()
        errorInfo.loginName = getLogon2().loginName.orEmpty()
        errorInfo.code = "-1003"
        errorInfo.msg = "请输入邮箱密码"
        return errorInfo
    }

    fun isNeedDirectImport(): Boolean {
        // Delegates to the decoded logon, which checks its cookies and then the mailbox provider.
        return getLogon2().isNeedDirectImport()
    }

    fun isWangYiMail(): Boolean {
        return getLogon2().isWangYiMail()
    }

    fun isSina(): Boolean {
        return getLogon2().isSina()
    }

    fun isQQMail(): Boolean {
        return getLogon2().isQQMail()
    }

    // 是否邮箱账号相同
    fun isSameInfoVo(emailLoginInfoVo: EmailLoginInfoVo) : Boolean {
        return getLogon2().isSameVo(emailLoginInfoVo.getLogon2())
    }

    fun isSameLoginInfo(emailLoginInfoVo: EmailLoginInfoVo) : Boolean {
        // Matches on login name alone, so an older and a newer logon for the same address count as
        // the same.
        return getLogon2().isSameLogonInfo(emailLoginInfoVo.getLogon2())
    }

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Encodes the given logon without filling the cache, so the first getLogon2 call decodes it
     * again.
     */
    constructor(emailLogonVo: EmailLogonVo) : super() {
        logon = AES.cryptWithKeyAndIv(
            GsonBuilder().disableHtmlEscaping().create().toJson(emailLogonVo),
            "SIGN_KEY_PLACEHOLDER",
            "SIGN_IV_PLACEHOLDER"
        )
    }

    companion object CREATOR : Parcelable.Creator<EmailLoginInfoVo> {
        override fun createFromParcel(parcel: Parcel) : EmailLoginInfoVo {
            return EmailLoginInfoVo(parcel)
        }

        override fun newArray(size: Int) : Array<EmailLoginInfoVo?> {
            return arrayOfNulls(size)
        }
    }
}
