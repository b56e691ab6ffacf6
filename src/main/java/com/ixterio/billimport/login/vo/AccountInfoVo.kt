/*
 * Account record read by Gson whose getIdentify builds a lookup key from the account passed
 * through LoginSign.decrypt, prefixed with businessType when type is "2".
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep
import com.ixterio.billimport.login.model.KeyIdentify
import com.cymevik.repayment.base.convergebill.LoginSign
import com.google.gson.annotations.SerializedName

@Keep
class AccountInfoVo(
    var account: String,
    var type: String,
    @SerializedName("business_type") var businessType: String,
    @SerializedName("transaction_begin_time") var transactionBeginTime: String
) : KeyIdentify {

    override fun getIdentify(): String {
        // Type "1" gives the LoginSign.decrypt result alone, while businessType "B" with type "2"
        // gives "B" followed by that result; any other type throws IllegalArgumentException.
        return when (type) {
            "2" -> "$businessType${LoginSign.decrypt(account)}"
            "1" -> LoginSign.decrypt(account)
            else -> throw IllegalArgumentException("Not support type: $type")
        }
    }
}
