package com.ixterio.billimport.login.result

import com.google.gson.annotations.SerializedName

/**
 * The converge-bill server's answer to a request for an SMS code to a phone the bank offers: code
 * "0" when the code was sent, with the kind of code it is (verify_type), to send back with it.
 */
class CaptchaPhoneResult : Result() {
    @SerializedName("verify_type")
    var verifyType: String = ""

    val isSuccess: Boolean
        get() = code == "0"
}
