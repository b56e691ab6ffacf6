/*
 * Holds one card bill parsed by Gson from the JSON keys named in the SerializedName annotations,
 * and carries it between Android components as a Parcelable. The raw amounts and flags stay
 * private. Callers read them through lazily computed properties, which pass each amount through
 * DecimalUtils.nullIfInvalid or compare the flag. A Parcel has no field names, so writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.DecimalUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Keep tells code shrinking to retain the class, so the fields Gson fills by reflection keep their
 * names.
 */
@Keep
data class MainCardBillVo(
    @SerializedName("billId") override val billId: Long? = null,
    @SerializedName("bankAccountId") override val bankAccountId: Long? = null,
    @SerializedName("repaidFlag") private val repaidFlag: Int? = null,// 1 已还清
    @SerializedName("paymentDueDate") val paymentDueDate: String? = null,
    @SerializedName("billDate") val billDate: String? = null,
    @SerializedName("billType") private val billType: Int? = null,
    @SerializedName("newBalance") private val newBalance: BigDecimal? = null,// 剩余应还
    @SerializedName("newCharges") private val newCharges: BigDecimal? = null,// 账单金额
    @SerializedName("paymentBalance") private val paymentBalance: BigDecimal? = null,// 已还金额
    @SerializedName("dataStatus") private val dataStatus: Int? = null,
    @SerializedName("canRepay") val canRepay: Boolean? = null,
    @SerializedName("showRepay") val showRepay: Boolean? = null,
) : BaseBillVo(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainCardBillVo> = object : Parcelable.Creator<MainCardBillVo> {
            // Reads fields back in writeToParcel's order. Each nullable number or Boolean is
            // preceded by a presence int, and a 0 yields null without consuming a value: a null
            // billId leaves only a 0, so the next read already belongs to bankAccountId.
            override fun createFromParcel(parcel: Parcel) = MainCardBillVo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<MainCardBillVo?>(size)
        }
    }

    /**
     * Lazy properties declared in the body are left out of equals, hashCode, toString and copy,
     * and are not parceled; they are recomputed from the restored private fields.
     */
    val leftRepayMoney: BigDecimal? by lazy { DecimalUtils.nullIfInvalid(newBalance) }

    val hasRepayMoney: BigDecimal? by lazy { DecimalUtils.nullIfInvalid(paymentBalance) }

    /**
     * The local copy lets the compiler smart-cast to non-null, which a delegated property does not
     * allow. compareTo ignores scale, so 0.00 gives false while 250.00 gives true.
     */
    val isPartRepaid: Boolean by lazy {
        val hasRepayMoney = hasRepayMoney
        hasRepayMoney != null && hasRepayMoney.compareTo(BigDecimal.ZERO) > 0
    }

    val billMoney: BigDecimal? by lazy { DecimalUtils.nullIfInvalid(newCharges) }

    /**
     * A null repaidFlag or any value other than 1 gives false.
     */
    val isRepaid: Boolean by lazy { repaidFlag == 1 }

    val isKnownBillMoney: Boolean by lazy { billMoney != null }

    override fun describeContents() = 0

    /**
     * A Boolean goes out as presence 1 followed by 1 or 0, so showRepay = false writes 1, 0 while
     * null writes a single 0. The BigDecimal amounts go through writeSerializable with no separate
     * presence int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (billId == null) writeInt(0) else { writeInt(1); writeLong(billId) }
        if (bankAccountId == null) writeInt(0) else { writeInt(1); writeLong(bankAccountId) }
        if (repaidFlag == null) writeInt(0) else { writeInt(1); writeInt(repaidFlag) }
        writeString(paymentDueDate)
        writeString(billDate)
        if (billType == null) writeInt(0) else { writeInt(1); writeInt(billType) }
        writeSerializable(newBalance)
        writeSerializable(newCharges)
        writeSerializable(paymentBalance)
        if (dataStatus == null) writeInt(0) else { writeInt(1); writeInt(dataStatus) }
        if (canRepay == null) writeInt(0) else { writeInt(1); writeInt(if (canRepay) 1 else 0) }
        if (showRepay == null) writeInt(0) else { writeInt(1); writeInt(if (showRepay) 1 else 0) }
    }
}
