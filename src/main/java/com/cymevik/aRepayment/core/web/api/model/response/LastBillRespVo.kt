/*
 * Holds the last bill's amounts and dates as read by Gson from the JSON keys in each
 * @SerializedName, and moves it between Android components as a Parcelable. The private Parcel
 * constructor and writeToParcel must handle the fields in the same order and encoding, so a new
 * field has to go into both at the same position. Two lazy properties derive a bill amount from
 * lastNewCharges and whether lastPaymentDueDate is still ahead, each computed once per instance on
 * first access.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.DateUtil
import unnamed.DecimalUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

/**
 * 最后一期账单信息
 */
@Keep
data class LastBillRespVo(

    @SerializedName("lastBillId")
    internal val lastBillId: Long? = null,

    @SerializedName("repaidFlag")
    internal val repaidFlag: Int? = null,

    /** 上期账单_账户当期余额 */
    @SerializedName("lastNewBalance")
    internal val lastNewBalance: BigDecimal? = null,

    @SerializedName("lastNewCharges")
    internal val lastNewCharges: BigDecimal? = null,

    /** 最低还款额 */
    @SerializedName("lastMinPayment")
    internal val lastMinPayment: BigDecimal? = null,

    /** 全额还款金额 */
    @SerializedName("lastPaymentBalance")
    internal val lastPaymentBalance: BigDecimal? = null,

    @SerializedName("lastBillDate")
    internal val lastBillDate: String? = null,

    /** 还款日 */
    @SerializedName("lastPaymentDueDate")
    internal val lastPaymentDueDate: String? = null
) : Parcelable {

    /**
     * Mirrors writeToParcel: for lastBillId and repaidFlag a leading int of 0 means null and 1
     * means the value follows, because Parcel has no nullable primitive reads; BigDecimals come
     * back through Java serialization.
     */
    private constructor(inParcel: Parcel) : this(
        lastBillId = if (inParcel.readInt() == 0) null else inParcel.readLong(),
        repaidFlag = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        lastNewBalance = inParcel.readSerializable() as BigDecimal?,
        lastNewCharges = inParcel.readSerializable() as BigDecimal?,
        lastMinPayment = inParcel.readSerializable() as BigDecimal?,
        lastPaymentBalance = inParcel.readSerializable() as BigDecimal?,
        lastBillDate = inParcel.readString(),
        lastPaymentDueDate = inParcel.readString()
    )

    val billMoney: BigDecimal? by lazy { DecimalUtils.nullIfInvalid(lastNewCharges) }

    /** 已填过当期账单 */
    val isKnownBillMoney: Boolean by lazy { billMoney != null }

    /** 当期账单还款日未过 */
    val repayDayIsFuture: Boolean by lazy {
        // The due date string is parsed as epoch milliseconds and compared with
        // DateUtil.getStartOfDayInZone for now in the default zone; a value equal to that instant
        // gives true, one millisecond less gives false, and a null or non-numeric string (toLong
        // throws, runCatching catches it) ends as false.
        lastPaymentDueDate?.let {
            runCatching { it.toLong() >= DateUtil.getStartOfDayInZone(Date(), TimeZone.getDefault()).time }.getOrNull()
        } ?: false
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here must stay identical to the Parcel constructor's read order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (lastBillId == null) writeInt(0) else {
            writeInt(1); writeLong(lastBillId)
        }
        if (repaidFlag == null) writeInt(0) else {
            writeInt(1); writeInt(repaidFlag)
        }
        writeSerializable(lastNewBalance)
        writeSerializable(lastNewCharges)
        writeSerializable(lastMinPayment)
        writeSerializable(lastPaymentBalance)
        writeString(lastBillDate)
        writeString(lastPaymentDueDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastBillRespVo> = LastBillParcelCreator()
    }

    class LastBillParcelCreator : Parcelable.Creator<LastBillRespVo> {
        override fun createFromParcel(parcel: Parcel): LastBillRespVo = LastBillRespVo(parcel)
        override fun newArray(size: Int): Array<LastBillRespVo?> = arrayOfNulls(size)
    }
}
