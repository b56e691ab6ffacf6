/*
 * Holds one card bill parsed by Gson from the serialized field names, and derives display and
 * status values through lazy properties that are computed once on first read. Money fields pass
 * through DecimalUtils.nullIfInvalid, and the two date fields are epoch-millisecond strings that
 * are parsed with toLong, falling back to null, false or "--" when parsing fails. The class is
 * also an Android Parcelable, so writeToParcel and BillCreator must write and read the fields in
 * one shared order. When a previous-bill object is present, its values can be rewrapped as another
 * instance of this class.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.ceil
import unnamed.DateUtil
import unnamed.DecimalUtils
import com.google.gson.annotations.SerializedName

@Keep
data class MyCardBillVo(
    @field:SerializedName("billId")
    override val billId: Long? = null,
    @field:SerializedName("billDataType")
    val billDataType: Int? = null,
    @field:SerializedName("dataStatus")
    private val dataStatus: Int? = null,
    @field:SerializedName("bankAccountId")
    override val bankAccountId: Long? = null,
    @field:SerializedName("repaidFlag")
    private val repaidFlag: Int? = null,
    @field:SerializedName("paymentDueDate")
    val paymentDueDate: String? = null,
    @field:SerializedName("billDate")
    private val billDate: String? = null,
    @field:SerializedName("newBalance")
    private val newBalance: BigDecimal? = null,
    @field:SerializedName("newCharges")
    private val newCharges: BigDecimal? = null,
    @field:SerializedName("minPayment")
    val minPayment: BigDecimal? = null,
    @field:SerializedName("paymentBalance")
    private val paymentBalance: BigDecimal? = null,
    @field:SerializedName("lastBillRespVo")
    val lastBillRespVo: LastBillRespVo? = null
) : BaseBillVo(), Parcelable {

    /**
     * Exposes the private newBalance only after it passes through DecimalUtils.nullIfInvalid;
     * hasRepayMoney and billMoney do the same for paymentBalance and newCharges.
     */
    val leftRepayMoney: BigDecimal? by lazy {
        DecimalUtils.nullIfInvalid(
            newBalance
        )
    }

    val hasRepayMoney: BigDecimal? by lazy {
        DecimalUtils.nullIfInvalid(
            paymentBalance
        )
    }

    val billMoney: BigDecimal? by lazy {
        DecimalUtils.nullIfInvalid(
            newCharges
        )
    }

    /**
     * Only a flag of exactly 1 counts as repaid; null or any other value gives false.
     */
    val isRepaid: Boolean by lazy {
        repaidFlag == 1
    }

    val isKnownBillMoney: Boolean by lazy {
        billMoney != null
    }

    /**
     * True only when some money has been paid and some is still owed: 100 paid with 50 left gives
     * true, while 50 left with nothing paid, or 0 left, gives false; a null on either side also
     * gives false.
     */
    val isRepayPart: Boolean by lazy {
        val repay = hasRepayMoney
        repay != null
                && repay.compareTo(BigDecimal.ZERO) > 0
                && leftRepayMoney?.let { left ->
            left.compareTo(BigDecimal.ZERO) > 0
        } ?: false
    }

    /**
     * Computed once on first read, so the day count stays fixed from that moment even if the
     * object outlives the day.
     */
    val repayDayToNow: Int? by lazy {
        dateToNow(paymentDueDate)
    }

    /**
     * Compares the due timestamp with the start of today in the device's default time zone, so a
     * due time earlier today still counts as future; a null or unparseable date gives false.
     */
    val repayDayIsFuture: Boolean by lazy {
        paymentDueDate
            ?.runCatching {
                this.toLong() >= DateUtil.getStartOfDayInZone(
                    Date(),
                    TimeZone.getDefault()
                ).time
            }?.getOrNull() ?: false
    }
    /**
     * Shows "--" when the due date is null or not a number.
     */
    val repayDayShow: String by lazy {
        paymentDueDate?.runCatching {
            DateUtil.formatDotMonthDay(Date(this.toLong()))
        }?.getOrNull() ?: "--"
    }

    val billDayShow: String by lazy {
        billDate?.runCatching {
            DateUtil.formatDotMonthDay(Date(this.toLong()))
        }?.getOrNull() ?: "--"
    }

    val billDayToNow: Int? by lazy {
        dateToNow(billDate)
    }

    val billDayIsFuture: Boolean by lazy {
        billDate
            ?.runCatching {
                this.toLong() >= DateUtil.getStartOfDayInZone(
                    Date(),
                    TimeZone.getDefault()
                ).time
            }?.getOrNull() ?: false
    }

    /**
     * Adds one to the value DateUtil.getMonth returns; null when billDate is missing or
     * unparseable.
     */
    val billMonth: Int? by lazy {
        billDate
            ?.runCatching {
                DateUtil.getMonth(this.toLong()) + 1
            }?.getOrNull()
    }

    /**
     * Rebuilds the previous bill as an instance of this class so the same derived properties work
     * on it, keeping this bill's bankAccountId and leaving type, status and nested bill null;
     * without a previous bill it returns this instance.
     */
    val lastBillCompatCurrentBillVo: MyCardBillVo by lazy {
        lastBillRespVo?.run {
            MyCardBillVo(
                lastBillId,
                null,
                null,
                this@MyCardBillVo.bankAccountId,
                repaidFlag,
                lastPaymentDueDate,
                lastBillDate,
                lastNewBalance,
                lastNewCharges,
                lastMinPayment,
                lastPaymentBalance,
                null
            )
        } ?: this
    }

    /**
     * Counts whole days between now and the timestamp by rounding the absolute gap up, then
     * subtracts one for past dates so they round down instead: 10 days and 1 hour ago gives
     * ceil(10.04)=11, minus 1 = 10; 2.5 days ahead gives 3; one hour ago gives 0. Non-numeric
     * input yields null.
     */
    private fun dateToNow(dateBillDate: String?): Int? {
        return dateBillDate?.runCatching {
            val now = System.currentTimeMillis()
            val day = this.toLong()
            val diff = ceil(abs(now - day) / 86400000.0).toInt()
            if (now > day) diff - 1 else diff
        }?.getOrNull()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as a 0 or 1 marker followed by the value only when present;
     * createFromParcel reads the same sequence, so adding, removing or reordering a field here
     * must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        billId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        billDataType.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        dataStatus.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        bankAccountId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        repaidFlag.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // Strings and BigDecimal values go through writeString and writeSerializable, which carry
        // null themselves, so they need no marker.
        parcel.writeString(paymentDueDate)
        parcel.writeString(billDate)
        parcel.writeSerializable(newBalance)
        parcel.writeSerializable(newCharges)
        parcel.writeSerializable(minPayment)
        parcel.writeSerializable(paymentBalance)
        // The nested previous bill writes its own fields into the same parcel right after its
        // marker.
        lastBillRespVo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class BillCreator : Parcelable.Creator<MyCardBillVo> {
        override fun createFromParcel(parcel: Parcel): MyCardBillVo {
            // Arguments are read in constructor order, matching writeToParcel; a marker of 0 means
            // the value was null and nothing follows it.
            return MyCardBillVo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else LastBillRespVo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MyCardBillVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MyCardBillVo> = BillCreator()

        const val STATUS_CURRENT_PERIOD = 1 // 当期账单
        const val STATUS_PREVIOUS_PERIOD = 2 // 上期账单
        const val STATUS_HISTORY_PERIOD = 3 // 历史账单

        const val BILL_TYPE_OVERDUE = 1 // 逾期未清
        const val BILL_TYPE_NEED_REPAY = 2 // 已出账,待还款
        const val BILL_TYPE_REPAY_DAY_UNKNOWN = 3 // 还款日未知
        const val BILL_TYPE_PENDING_BILL = 4 // 本期账单,等待出账
        const val BILL_TYPE_REPAID_AND_PENDING_BILL = 5 // 上期已结清，等待出账
        const val BILL_TYPE_CURRENT_REPAID = 6 // 本期账单已经结清
        const val BILL_TYPE_HISTORY_ALL_UNKNOWN = 7 // 历史账单，账单日和还款日均未知

        /**
         * Returns an empty string for null or any type outside 1 through 7.
         */
        fun getBillTypeText(type: Int?): String {
            return when (type) {
                BILL_TYPE_OVERDUE -> "账单逾期未还清"
                BILL_TYPE_NEED_REPAY -> "本期账单已出账，待还款"
                BILL_TYPE_REPAY_DAY_UNKNOWN -> "账单还款日未知,非账单日当天"
                BILL_TYPE_PENDING_BILL -> "本期账单待出账"
                BILL_TYPE_REPAID_AND_PENDING_BILL -> "上期已结清，本期账单待出账"
                BILL_TYPE_CURRENT_REPAID -> "本期账单已结清"
                BILL_TYPE_HISTORY_ALL_UNKNOWN -> "历史账单，账单日和还款日均未知"
                else -> ""
            }
        }
    }
}
