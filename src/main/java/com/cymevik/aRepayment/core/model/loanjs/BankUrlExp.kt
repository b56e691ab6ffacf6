/*
 * Holds a response envelope of status code, message, success flag and a required payload.
 */
package com.cymevik.aRepayment.core.model.loanjs

import androidx.annotation.Keep

@Keep
data class BankUrlExp(
    var code: Int = 0,
    var msg: String = "",
    var success: Boolean = false,
    var data: BankUrlExpData
)
