/*
 * Holds one bank login entry whose credentials are kept only in the inherited logon string, as
 * encoded JSON of an EbankLogonVo, next to an integer entryId. updateLogon and the second
 * constructor encode a logon object into that string. getLogon2 decodes it once and caches the
 * result in a transient field, which the comparison and error helpers then read. Parcel and Gson
 * output carry logon and entryId but not the cache, so a restored copy decodes again on first use.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.fenritra.encrypt.AES
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.cymevik.repayment.base.convergebill.LoginSign

@Keep
@StabilityInferred(parameters = 0)
open class EbankLoginInfoVo : BaseLoginInfoVo {
    /**
     * Decoded cache of logon. It is transient, so Gson skips it, and getLogon2 rebuilds it lazily
     * after deserialization or unparceling.
     */
    @Transient
    private var ebankLogonVo: EbankLogonVo? = null

    @SerializedName("entry_id")
    var entryId: Int = 0

    constructor() : super()

    /**
     * Copies entryId, fetchTime and the encoded logon but not the cache, so the copy decodes on
     * its first getLogon2 call.
     */
    fun clone2(): EbankLoginInfoVo {
        val ebankLoginInfoVo = EbankLoginInfoVo()
        ebankLoginInfoVo.entryId = entryId
        ebankLoginInfoVo.fetchTime = fetchTime
        ebankLoginInfoVo.logon = logon

        return ebankLoginInfoVo
    }

    /**
     * The cache is replaced only for an EbankLogonVo, but logon is re-encoded for any BaseLogonVo
     * passed in.
     */
    override fun updateLogon(baseLogonVo: BaseLogonVo) {
        if (baseLogonVo is EbankLogonVo) {
            ebankLogonVo = baseLogonVo
        }

        // 对关键字段进行加密
        val logJson = GsonBuilder().disableHtmlEscaping().create().toJson(baseLogonVo)
        // disableHtmlEscaping keeps characters such as < > & = literal in the JSON before it is
        // encoded.
        this.logon = LoginSign.encrypt(logJson)
    }

    override fun getLogon2(): EbankLogonVo {
        if (ebankLogonVo == null) {
            // 进行解密
            val logJson = LoginSign.decrypt(logon)
            val type = object : TypeToken<EbankLogonVo>() {}.type
            ebankLogonVo = Gson().fromJson(logJson, type)
        }
        // Throws NullPointerException if decoding produced null.
        return ebankLogonVo!!
    }

    fun generatePwdErrorInfo(): EbankLoginInfo {
        val ebankLoginInfo = EbankLoginInfo()
        // loginName!! throws when the decoded logon has no login name, unlike the email version,
        // which uses orEmpty.
        ebankLoginInfo.loginName = getLogon2().loginName!!
        ebankLoginInfo.code = "-1003"
        ebankLoginInfo.bankCode = getLogon2().bankCode
        return ebankLoginInfo
    }

    constructor(ebankLogonVo: EbankLogonVo, entryId: Int) : super() {
        // Stores the AES.cryptWithKeyAndIv output directly rather than going through
        // LoginSign.encrypt, and leaves the cache empty until getLogon2.
        this.logon = AES.cryptWithKeyAndIv(
            GsonBuilder().disableHtmlEscaping().create().toJson(ebankLogonVo),
            "SIGN_KEY_PLACEHOLDER",
            "SIGN_IV_PLACEHOLDER"
        )
        this.entryId = entryId
    }

    override fun toString(): String {
        return "EbankLoginInfoVo(entryId=$entryId) ${super.toString()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base fields first, then entryId; the Parcel constructor reads them in this same order,
        // so the two must change together.
        super.writeToParcel(dest, flags)
        dest.writeInt(entryId)
    }

    constructor(parcel: Parcel) : super(parcel) {
        entryId = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<EbankLoginInfoVo> {
        override fun createFromParcel(parcel: Parcel) : EbankLoginInfoVo {
            return EbankLoginInfoVo(parcel)
        }

        override fun newArray(size: Int) : Array<EbankLoginInfoVo?> {
            return arrayOfNulls(size)
        }
    }

    fun isSameInfoVo(ebankLoginInfoVo: EbankLoginInfoVo) : Boolean {
        return getLogon2().isSameVo(ebankLoginInfoVo.getLogon2())
    }

    fun isSameLoginInfo(ebankLoginInfoVo: EbankLoginInfoVo) : Boolean {
        // Compares decoded logons by loginName and bankCode only, so a changed password still
        // counts as the same login.
        return getLogon2().isSameLogonInfo(ebankLoginInfoVo.getLogon2())
    }
}
