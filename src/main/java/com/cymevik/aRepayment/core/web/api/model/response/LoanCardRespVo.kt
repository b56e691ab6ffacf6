/*
 * Holds one loan card record mapped from JSON through Gson's SerializedName keys, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the seventeen properties
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order, so the
 * two must always change together. Strings go through writeString, BigDecimal amounts through
 * writeSerializable, and nullable Ints through a flag-then-value pair.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * loanType is the only property declared non-nullable, which is why it alone is parcelled without
 * a presence flag.
 */
data class LoanCardRespVo(

    @SerializedName(value = "loanType")
    val loanType: Int,

    @SerializedName(value = "loanBankType")
    val loanBankType: Int?,


    @SerializedName(value = "loanCode")
    val loanCode: String?,

    @SerializedName(value = "loanName")
    val loanName: String?,

    @SerializedName(value = "cardName")
    val cardName: String?,

    @SerializedName(value = "loanAmount")
    val loanAmount: BigDecimal?,

    @SerializedName("totalRepayAmount")
    val totalRepayAmount: BigDecimal?,

    @SerializedName("repayType")
    val repayType: Int?,

    @SerializedName("monthlyAmount")
    val monthlyAmount: BigDecimal?,

    @SerializedName("exceed")
    val exceed: Int?,

    @SerializedName("repayPeriod")
    val repayPeriod: Int?,

    @SerializedName("repayDate")
    val repayDate: String?,

    @SerializedName(value = "firstRepayDate")
    val firstRepayDate: String?,

    @SerializedName("remindType")
    val remindType: Int?,

    @SerializedName("repayDay")
    val repayDay: Int?,

    @SerializedName("remark")
    val remark: String?,

    @SerializedName("leftLoanAmount")
    val leftLoanAmount: BigDecimal?,

    ) : Parcelable {

    // Nullable Ints are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a bare int; the reader takes it with a single readInt.
        parcel.writeInt(loanType)
        // Example: loanBankType = 3 writes 1 then 3, while null writes only 0, so the reader
        // consumes one int and skips the second read.
        if (loanBankType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loanBankType)
        }
        parcel.writeString(loanCode)
        parcel.writeString(loanName)
        parcel.writeString(cardName)
        // Amounts get no flag: writeSerializable accepts null, and readSerializable returns null
        // for it.
        parcel.writeSerializable(loanAmount)
        parcel.writeSerializable(totalRepayAmount)
        if (repayType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(repayType)
        }
        parcel.writeSerializable(monthlyAmount)
        if (exceed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(exceed)
        }
        if (repayPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(repayPeriod)
        }
        parcel.writeString(repayDate)
        parcel.writeString(firstRepayDate)
        if (remindType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remindType)
        }
        if (repayDay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(repayDay)
        }
        parcel.writeString(remark)
        // This last write pairs with the last argument of createFromParcel; adding a property
        // means adding it at the same position in both places.
        parcel.writeSerializable(leftLoanAmount)
    }

    override fun describeContents(): Int {
        // Zero because no file descriptors or other special objects are written.
        return 0
    }

    /**
     * Named CREATOR so Android finds the static creator it requires for every Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<LoanCardRespVo> {
        override fun createFromParcel(parcel: Parcel): LoanCardRespVo {
            // Kotlin evaluates arguments left to right, so these reads run in write order; each
            // flag expression reads a value only when the flag is not 0.
            return LoanCardRespVo(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
            )
        }

        /**
         * Returns an empty array of the requested size, all null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<LoanCardRespVo?> {
            return arrayOfNulls(size)
        }
    }

}
