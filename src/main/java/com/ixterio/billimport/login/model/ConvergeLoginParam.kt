package com.ixterio.billimport.login.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.SessionIdVo

/**
 * One import run of the converge-bill server: the e-bank or mailbox logins it imports from and the
 * server session they run in (empty until the server has opened one).
 */
@Keep
class ConvergeLoginParam() : SessionIdVo() {

    /** 1 for mailbox logins, 2 for e-bank logins, as the import mode of the login page. */
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("ebank_info")
    var ebankInfo: ArrayList<EbankLoginInfoVo> = ArrayList()

    @SerializedName("email_info")
    var emailInfo: ArrayList<EmailLoginInfoVo> = ArrayList()

    /**
     * The e-bank login a server answer is about: the same bank code and login name.
     * Throws when this run holds no such login.
     */
    fun findEbankVoByLoginName(info: EbankLoginInfo): EbankLoginInfoVo {
        return ebankInfo.firstOrNull { it.getLogon2().isSameLogonInfo(info) }
            ?: throw NoSuchElementException("no ebank login ${info.bankCode} ${info.loginName}")
    }

    /** The mailbox login a server answer is about. Throws when this run holds no such login. */
    fun findEmailVoByLoginName(info: EmailLoginInfo): EmailLoginInfoVo {
        return emailInfo.firstOrNull { it.getLogon2().loginName == info.loginName }
            ?: throw NoSuchElementException("no email login ${info.loginName}")
    }

    /** The parcel holds the session id, then type and the two login lists. */
    constructor(parcel: Parcel) : this() {
        sessionId = parcel.readString() ?: ""
        type = parcel.readInt()
        parcel.readTypedList(ebankInfo, EbankLoginInfoVo.CREATOR)
        parcel.readTypedList(emailInfo, EmailLoginInfoVo.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(type)
        dest.writeTypedList(ebankInfo)
        dest.writeTypedList(emailInfo)
    }

    override fun toString(): String {
        return "ConvergeLoginParam(type=$type, ebankInfo=${ebankInfo.size}, emailInfo=${emailInfo.size}) ${super.toString()}"
    }

    companion object CREATOR : Parcelable.Creator<ConvergeLoginParam> {
        override fun createFromParcel(parcel: Parcel): ConvergeLoginParam {
            return ConvergeLoginParam(parcel)
        }

        override fun newArray(size: Int): Array<ConvergeLoginParam?> {
            return arrayOfNulls(size)
        }

        /** A run importing from one mailbox login. */
        @JvmStatic
        fun createFromEmailVo(vo: EmailLoginInfoVo): ConvergeLoginParam {
            return ConvergeLoginParam().apply {
                type = 1
                emailInfo.add(vo)
            }
        }

        /** A run importing from one e-bank login. */
        @JvmStatic
        fun createFromEbankVo(vo: EbankLoginInfoVo): ConvergeLoginParam {
            return ConvergeLoginParam().apply {
                type = 2
                ebankInfo.add(vo)
            }
        }
    }
}
