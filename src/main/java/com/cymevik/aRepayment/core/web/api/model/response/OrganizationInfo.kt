/*
 * Describes one organization entry, parsed by Gson from the bank-prefixed JSON keys and passed
 * between Android components as a Parcelable. The companion object holds shared type and name
 * constants next to the parcel creator.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrganizationInfo(
    @SerializedName("bankType") val type: String? = null,
    @SerializedName("bankCode") val code: String? = null,
    @SerializedName("bankName") val name: String? = null,
    @SerializedName("disable") val disable: Boolean? = null,
    @SerializedName("bankLogo") val logo: String? = null,
    @SerializedName("bankColor") val color: Int? = null,
    @SerializedName("sequence") val sequence: Int? = null,
) : Parcelable {

    companion object {
        const val TYPE_BANK = 1
        const val TYPE_LOAN_LENDER = 2
        const val TYPE_LIFE_BILL = 3
        const val TYPE_LOAN_BILL = 4
        const val TYPE_EMAIL_BILL = 5
        const val NAME_OTHER = "其他"
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationInfo> = object : Parcelable.Creator<OrganizationInfo> {
            // The field order must match writeToParcel exactly. Strings are read directly because
            // Parcel strings can already be null, while disable, color and sequence are each
            // preceded by a presence int.
            override fun createFromParcel(parcel: Parcel) = OrganizationInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<OrganizationInfo?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(type)
        writeString(code)
        writeString(name)
        // disable is tri-state: null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (disable == null) writeInt(0) else { writeInt(1); writeInt(if (disable) 1 else 0) }
        writeString(logo)
        // A zero color still writes 1 then 0, so it reads back as 0 rather than null.
        if (color == null) writeInt(0) else { writeInt(1); writeInt(color) }
        if (sequence == null) writeInt(0) else { writeInt(1); writeInt(sequence) }
    }
}
