/*
 * Holds a service reply's code and message; success means code "0".
 */
package com.cymevik.aRepayment.ui.remind.service

import androidx.annotation.Keep

@Keep
data class MessageResult(var resCode: String, var resMsg: String) {
    fun isSuccess() = resCode == "0"
}
