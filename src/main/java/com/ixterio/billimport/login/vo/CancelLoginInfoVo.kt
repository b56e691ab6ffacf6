/*
 * Builds a cancel-login request from a login record and an existing session. generateVo takes the
 * logon from getLogon2, passes its login name through LoginSign.encrypt, picks the business type
 * by record kind and copies the session id.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep
import com.cymevik.repayment.base.convergebill.LoginSign
import com.google.gson.annotations.SerializedName

@Keep
class CancelLoginInfoVo(var account: String, @SerializedName("business_type") var businessType: String) : SessionIdVo() {
    companion object {
        fun generateVo(sessionIdVo: SessionIdVo, baseLoginInfoVo: BaseLoginInfoVo): CancelLoginInfoVo {
            // EbankLoginInfoVo uses the logon's bankCode and EmailLoginInfoVo uses getEmailAttr();
            // any other subtype throws IllegalArgumentException, and a null loginName throws at
            // the !!.
            when (baseLoginInfoVo) {
                is EbankLoginInfoVo -> {
                    val logon2 = baseLoginInfoVo.getLogon2()
                    return CancelLoginInfoVo(LoginSign.encrypt(logon2.loginName!!), logon2.bankCode).also {
                        it.sessionId = sessionIdVo.sessionId
                    }
                }
                is EmailLoginInfoVo -> {
                    val logon2 = baseLoginInfoVo.getLogon2()
                    return CancelLoginInfoVo(LoginSign.encrypt(logon2.loginName!!), logon2.getEmailAttr()).also {
                        it.sessionId = sessionIdVo.sessionId
                    }
                }
                else -> throw IllegalArgumentException("Unknown baseLoginInfoVo type: $baseLoginInfoVo")
            }
        }
    }
}
