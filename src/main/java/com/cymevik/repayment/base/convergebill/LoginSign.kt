package com.cymevik.repayment.base.convergebill

import androidx.annotation.Keep
import com.fenritra.encrypt.AES
import unnamed.km2

@Keep
class LoginSign(
    @km2("house_name")
    val houseName: String,
    @km2("phone")
    val phone: String,
    @km2("id_card_no")
    val idCardNo: String
) {
    companion object {
        fun encrypt2(text: String): String {
            val key = "SIGN_KEY_PLACEHOLDER"
            val iv = "SIGN_IV_PLACEHOLDER"
            return AES.encrypt(text, key, iv)
        }
    }
}
