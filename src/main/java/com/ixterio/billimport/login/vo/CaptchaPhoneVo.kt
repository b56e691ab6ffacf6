/*
 * Adds a phone field to CaptchaImgVo, stored like account only after going through
 * AES.cryptWithKeyAndIv with the same constants.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep
import com.fenritra.encrypt.AES

@Keep
class CaptchaPhoneVo(account: String, type: Int, phone: String) : CaptchaImgVo(account, type) {
    var phone: String = AES.cryptWithKeyAndIv(
        phone,
        "SIGN_KEY_PLACEHOLDER",
        "SIGN_IV_PLACEHOLDER"
    )
}
