/*
 * Session request for a captcha image that stores the given account only after passing it through
 * AES.cryptWithKeyAndIv, with entryId starting at 0 and bankCode empty.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep
import com.fenritra.encrypt.AES
import com.google.gson.annotations.SerializedName

@Keep
open class CaptchaImgVo(account: String, type: Int) : SessionIdVo(){
    @SerializedName("entry_id")
    var entryId: Int = 0
    var account: String = AES.cryptWithKeyAndIv(
        account,
        "SIGN_KEY_PLACEHOLDER",
        "SIGN_IV_PLACEHOLDER"
    )

    @SerializedName("bank_code")
    var bankCode: String = ""

    open var type: Int = type
}
