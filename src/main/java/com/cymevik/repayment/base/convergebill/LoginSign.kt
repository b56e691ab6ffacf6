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

        /** The bill import's logon text, encrypted as [encode] does. */
        fun encrypt(text: String): String = encode(text)

        /** The reverse of [encrypt]: "" when the text can't be decrypted. */
        fun decrypt(text: String): String =
            AES.decryptWithKeyAndIv(text, "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")
    }
}
