/*
 * Carries a card id and type plus three optional nested card bodies, filled by Gson through the
 * serialized names, and lets the whole object travel through an Android Parcel. writeToParcel
 * writes the fields in a fixed order and ParcelCreator reads them back in that same order, so the
 * two must change together. Each nested body is preceded by an int marker, 0 for null and 1 for
 * present, and the body itself is written and read by that nested type's own parcel code.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardDetailVo(
    @SerializedName("cardId")
    val cardId: String?,
    @SerializedName("cardType")
    val cardType: Int,
    @SerializedName("creditCardRespVo")
    val creditCardRespVo: CreditCardRespVo?,
    @SerializedName("loanCardRespVo")
    val loanCardRespVo: LoanCardRespVo?,
    @SerializedName("lifeCardRespVo")
    val lifeCardRespVo: LifeCardRespVo?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardDetailVo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CardDetailVo> {
        /**
         * Reads in exactly the order writeToParcel wrote: a marker of 0 yields null and consumes
         * nothing more, any other value hands the parcel to the nested type's CREATOR.
         */
        override fun createFromParcel(parcel: Parcel) = CardDetailVo(
            cardId = parcel.readString(),
            cardType = parcel.readInt(),
            creditCardRespVo = if (parcel.readInt() == 0) null else CreditCardRespVo.CREATOR.createFromParcel(parcel),
            loanCardRespVo = if (parcel.readInt() == 0) null else LoanCardRespVo.CREATOR.createFromParcel(parcel),
            lifeCardRespVo = if (parcel.readInt() == 0) null else LifeCardRespVo.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<CardDetailVo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is passed unchanged to each nested body's writeToParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardId)
        out.writeInt(cardType)

        // The 0/1 marker lets the reader tell null from present; a null credit body writes only 0,
        // so the reader moves straight on to the loan marker.
        if (creditCardRespVo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creditCardRespVo.writeToParcel(out, flags)
        }
        if (loanCardRespVo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            loanCardRespVo.writeToParcel(out, flags)
        }
        if (lifeCardRespVo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lifeCardRespVo.writeToParcel(out, flags)
        }
    }
}
