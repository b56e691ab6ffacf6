/*
 * Describes a credit card response (holder, card number, bank, colour, billing and due days,
 * payment type, amounts, remark), filled by Gson through the serialized names and made Parcelable.
 * writeToParcel and ParcelCreator must visit fields in the same order: five strings, four nullable
 * ints each behind a 0/1 presence marker, two BigDecimals as Serializable, then the remark string.
 * Every constructor parameter defaults to null, so a partial object can be built directly.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CreditCardRespVo(
    @SerializedName("houseHolder")
    val houseHolder: String? = null,
    @SerializedName("cardNo")
    val cardNo: String? = null,
    @SerializedName("bankCode")
    val bankCode: String? = null,
    @SerializedName("bankName")
    val bankName: String? = null,
    @SerializedName("bankLogo")
    val bankLogo: String? = null,
    @SerializedName("color")
    val color: Int? = null,
    @SerializedName("billDay")
    val billDay: Int? = null,
    @SerializedName("paymentDueDay")
    val paymentDueDay: Int? = null,
    @SerializedName("paymentType")
    val paymentType: Int? = null,
    @SerializedName("newCharges")
    val newCharges: BigDecimal? = null,
    @SerializedName("creditLimit")
    val creditLimit: BigDecimal? = null,
    @SerializedName("remark")
    val remark: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardRespVo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CreditCardRespVo> {
        /**
         * Reads fields in writeToParcel's order; any mismatch would shift every later read onto
         * the wrong value.
         */
        override fun createFromParcel(parcel: Parcel) = CreditCardRespVo(
            houseHolder = parcel.readString(),
            cardNo = parcel.readString(),
            bankCode = parcel.readString(),
            bankName = parcel.readString(),
            bankLogo = parcel.readString(),
            color = if (parcel.readInt() == 0) null else parcel.readInt(),
            billDay = if (parcel.readInt() == 0) null else parcel.readInt(),
            paymentDueDay = if (parcel.readInt() == 0) null else parcel.readInt(),
            paymentType = if (parcel.readInt() == 0) null else parcel.readInt(),
            newCharges = parcel.readSerializable() as BigDecimal?,
            creditLimit = parcel.readSerializable() as BigDecimal?,
            remark = parcel.readString(),
        )

        override fun newArray(size: Int): Array<CreditCardRespVo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(houseHolder)
        out.writeString(cardNo)
        out.writeString(bankCode)
        out.writeString(bankName)
        out.writeString(bankLogo)

        // color is a val, so after the null check the compiler smart-casts it to Int and writeInt
        // can take it.
        if (color == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(color)
        }
        if (billDay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(billDay)
        }
        if (paymentDueDay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentDueDay)
        }
        if (paymentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentType)
        }
        // Written after the four int fields and before remark, matching the order in which
        // createFromParcel reads them.
        out.writeSerializable(newCharges)
        out.writeSerializable(creditLimit)
        out.writeString(remark)
    }
}
