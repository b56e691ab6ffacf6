/*
 * Login record that adds a bank code and a verification type to BaseLoginInfo. Parceling writes
 * these two strings after the superclass fields, and the parcel constructor reads them back in
 * that same order, so changing only one side misaligns the data.
 */
package com.ixterio.billimport.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.google.gson.annotations.SerializedName

/**
 * 网银相关
 */
@Keep
class EbankLoginInfo : BaseLoginInfo{
    @SerializedName("bank_code")
    var bankCode: String = ""

    @SerializedName("verify_type")
    var verifyType: String = ""

    constructor():super()

    constructor(parcel: Parcel) : super(parcel) {
        // A null string from the parcel falls back to empty.
        bankCode = parcel.readString() ?: ""
        verifyType = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Puts the bank code in front of the superclass identity, so bank code "X1" with a superclass
     * identity "abc" gives "X1abc".
     */
    override fun getIdentify(): String {
        return "${bankCode}${super.getIdentify()}"
    }

    override fun toString(): String {
        return "EbankLoginInfo(bankCode='$bankCode', verifyType='$verifyType') ${super.toString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(bankCode)
        parcel.writeString(getNonNullString(verifyType))
    }

    companion object CREATOR : Parcelable.Creator<EbankLoginInfo> {
        override fun createFromParcel(parcel: Parcel): EbankLoginInfo {
            return EbankLoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<EbankLoginInfo?> {
            return arrayOfNulls(size)
        }
    }

}
