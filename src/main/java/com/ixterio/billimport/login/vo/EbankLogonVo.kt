/*
 * Bank credential object holding the base login name and password plus a bank code, ID card number
 * and phone number, with the Gson names set by SerializedName. EbankLoginInfoVo encodes and
 * decodes this type. It parcels its three strings after the base fields.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class EbankLogonVo : BaseLogonVo {

    @SerializedName("bank_code")
    var bankCode: String = ""

    // 身份证号
    @SerializedName("id_card_number")
    var idCardNum: String = ""

    // 手机号
    @SerializedName("phone_number")
    var phoneNum : String = ""

    /**
     * Prefixes bankCode, so the same base identity under two banks gives two different identities.
     */
    override fun getIdentify(): String {
        return bankCode + super.getIdentify()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base fields first, then bankCode, idCardNum and phoneNum; the Parcel constructor reads
        // in the same order and turns a null string into an empty one.
        super.writeToParcel(dest, flags)
        dest.writeString(bankCode)
        dest.writeString(idCardNum)
        dest.writeString(phoneNum)
    }

    /**
     * idCardNum and phoneNum stay empty here and must be set separately.
     */
    constructor(loginName: String, pwd: String, bankCode: String) : super(loginName, pwd) {
        this.bankCode = bankCode
    }

    constructor(parcel: Parcel) : super(parcel) {
        bankCode = parcel.readString() ?: ""
        idCardNum = parcel.readString() ?: ""
        phoneNum = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "EbankLogonVo(bankCode='$bankCode') ${super.toString()}"
    }

    fun isSameLogonInfo(ebankLogonVo: EbankLogonVo) : Boolean {
        // Password, ID card and phone are not compared, so two logons for the same name and bank
        // match even with different passwords.
        return this.loginName == ebankLogonVo.loginName && this.bankCode == ebankLogonVo.bankCode
    }

    fun isSameLogonInfo(ebankLoginInfo: EbankLoginInfo) : Boolean {
        return this.loginName == ebankLoginInfo.loginName && this.bankCode == ebankLoginInfo.bankCode
    }

    companion object CREATOR : Parcelable.Creator<EbankLogonVo> {
        override fun createFromParcel(parcel: Parcel) : EbankLogonVo {
            return EbankLogonVo(parcel)
        }

        override fun newArray(size: Int) : Array<EbankLogonVo?> {
            return arrayOfNulls(size)
        }
    }
}
