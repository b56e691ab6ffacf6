package com.cymevik.repayment.base.convergebill

import androidx.annotation.Keep
import com.fenritra.encrypt.AES
import com.google.gson.annotations.SerializedName

@Keep
class LoginSign(
    @SerializedName("house_name")
    val houseName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("id_card_no")
    val idCardNo: String
) {
    companion object {
        fun encode(text: String): String {
            val key = "SIGN_KEY_PLACEHOLDER"
            val iv = "SIGN_IV_PLACEHOLDER"
            return AES.cryptWithKeyAndIv(text, key, iv)
        }
    }
}
