/*
 * Carries a payment outcome as a code and message, which toJson turns into a JSON object through
 * Gson.
 */
package com.cymevik.aRepayment.pay.result

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
class PayResult {

    var resultMsg: String = ""

    var resultCode: Int = 0

    /**
     * The no-argument constructor leaves the code at 0 and the message empty.
     */
    constructor()

    constructor(resultCode: Int, resultMsg: String) {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        const val CODE_PAY_CHANNEL_NOT_EXIST = -9001
    }

}
