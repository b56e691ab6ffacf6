/*
 * Carries one card or loan entry with its amount, repay date, reminder type and remark, read by
 * Gson and passed between Android components as a Parcelable. Being a plain class rather than a
 * data class, it defines equals, hashCode and toString by hand over all six fields, and the Parcel
 * constructor must read the fields in the order writeToParcel writes them.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class LifeCardRespVo(

    @SerializedName("loanType")
    val loanType: Int? = null,

    @SerializedName("cardName")
    val cardName: String? = null,

    @SerializedName("loanAmount")
    val loanAmount: BigDecimal? = null,

    @SerializedName("repayDate")
    val repayDate: String? = null,

    @SerializedName("remindType")
    val remindType: Int? = null,

    @SerializedName("remark")
    val remark: String? = null

) : Parcelable {

    /**
     * loanType and remindType are each preceded by an int marker, 0 for null and otherwise the
     * value follows; reading out of order would misassign every later field.
     */
    private constructor(inParcel: Parcel) : this(
        loanType = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        cardName = inParcel.readString(),
        loanAmount = inParcel.readSerializable() as BigDecimal?,
        repayDate = inParcel.readString(),
        remindType = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        remark = inParcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LifeCardRespVo) return false
        if (loanType != other.loanType) return false
        if (cardName != other.cardName) return false
        // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two otherwise
        // equal objects unequal.
        if (loanAmount != other.loanAmount) return false
        if (repayDate != other.repayDate) return false
        if (remindType != other.remindType) return false
        if (remark != other.remark) return false
        return true
    }

    /**
     * Combines the same six fields as equals with the factor 31, with null counting as 0, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = loanType?.hashCode() ?: 0
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (loanAmount?.hashCode() ?: 0)
        result = 31 * result + (repayDate?.hashCode() ?: 0)
        result = 31 * result + (remindType?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LifeCardRespVo(loanType=$loanType, cardName=$cardName, loanAmount=$loanAmount, repayDate=$repayDate, remindType=$remindType, remark=$remark)"
    }

    /**
     * Write order must match the read order of the private Parcel constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (loanType == null) writeInt(0) else {
            writeInt(1); writeInt(loanType)
        }
        writeString(cardName)
        writeSerializable(loanAmount)
        writeString(repayDate)
        if (remindType == null) writeInt(0) else {
            writeInt(1); writeInt(remindType)
        }
        writeString(remark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LifeCardRespVo> = LifeCardParcelCreator()
    }

    class LifeCardParcelCreator : Parcelable.Creator<LifeCardRespVo> {
        override fun createFromParcel(parcel: Parcel): LifeCardRespVo = LifeCardRespVo(parcel)
        override fun newArray(size: Int): Array<LifeCardRespVo?> = arrayOfNulls(size)
    }

}
