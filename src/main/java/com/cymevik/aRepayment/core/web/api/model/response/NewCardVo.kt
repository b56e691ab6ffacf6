/*
 * Holds one card or loan entry parsed from JSON by Gson. It derives display values from that data,
 * such as a masked holder name, a sub-title, a logo and repayment progress. It is also passed
 * between Android components as a Parcelable. The lazy properties in the class body are computed
 * from the constructor fields on first read. They are not part of equals, copy or the parcel, so
 * they are rebuilt after unparcelling. writeToParcel and CREATOR.createFromParcel handle the
 * fields in one fixed order, and any change to one side must be made in the same place on the
 * other.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cymevik.aRepayment.R
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import unnamed.BillStyle
import unnamed.CardNameFormatter

@Keep
data class NewCardVo(
    @SerializedName("cardId")
    val cardId: Long? = null,
    /**
     * 卡类型：1信用卡
     */
    @SerializedName("cardType")
    val cardType: Int? = null,
    @SerializedName("code")
    val code: String? = null,
    /**
     * logo
     */
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("color")
    val color: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("loanName")
    val loanName: String? = null,
    /**
     * 卡主人姓名
     */
    @SerializedName("houseHolder")
    val houseHolder: String? = null,
    @SerializedName("cardNo")
    val cardNo: String? = null,
    /**
     * 账单日
     */
    @SerializedName("billDay")
    val billDay: Int? = null,
    /**
     * 还款日
     */
    @SerializedName("paymentDueDay")
    val paymentDueDay: Int? = null,
    @SerializedName("currency")
    val currency: String? = null,
    /**
     * 卡的子类型
     */
    @SerializedName("loanType")
    val loanType: Int? = null,
    @SerializedName("loanBankType")
    val loanBankType: Int? = null,
    /**
     * 跳转地址 URL
     */
    @SerializedName("jumpUrl")
    val jumpUrl: String? = null,
    /**
     * 账单列表
     */
    @SerializedName("billList")
    val billList: List<MainCardBillVo>? = null,
    @SerializedName("myCardBillRespVo")
    val myCardBillRespVo: MyCardBillVo? = null,
    /**
     * 为空表示手动添加
     */
    val sourceKey: String = "",
    /**
     * 剩余额度
     */
    @SerializedName("leftLimit")
    val leftLimit: BigDecimal? = null,
    @SerializedName("interestPeriod")
    val interestPeriod: Int? = null,
    /**
     * 提醒类型
     */
    @SerializedName("remindType")
    val remindType: Int? = null,
    /**
     * 贷款金额
     */
    @SerializedName("loanAmount")
    val loanAmount: BigDecimal? = null,
    /**
     * 当前分期期数
     */
    @SerializedName("currentPeriod")
    val currentPeriod: Int? = null,
    /**
     * 首次还款日期
     */
    @SerializedName("firstRepayDate")
    val firstRepayDate: String? = null,
    /**
     * 已还期数
     */
    @SerializedName("repayPeriod")
    val repayPeriod: Int? = null,
    /**
     * 总期数|总分期
     */
    @SerializedName("exceed")
    val exceed: Int? = null,
    /**
     * 剩余应还
     */
    @SerializedName("leftLoanAmount")
    val leftLoanAmount: BigDecimal? = null,
) : Parcelable {
    val isManualAdd: Boolean by lazy { sourceKey.isEmpty() }

    // Only cardType 1 gives true; a null cardType gives false.
    val isCreditCard: Boolean by lazy { cardType == 1 }
    // Keeps the first character and, for three or more characters, the last one, replacing the
    // middle with a single star: "AB" becomes "A*", "ABCD" becomes "A*D", and a one-character or
    // empty name is returned as is.
    private val maskHouseHolder by lazy {
        var tmp = houseHolder ?: ""
        tmp = if (tmp.length == 2) {
            "${tmp[0]}*"
        } else if (tmp.length > 2) {
            "${tmp[0]}*${tmp[tmp.length - 1]}"
        } else {
            tmp
        }
        tmp
    }
    // Passes the card name to CardNameFormatter; billTypeName below makes the same call with null
    // in its place.
    val showBillName: String by lazy {
        CardNameFormatter.format(cardType, loanType, name)
    }
    /**
     * 与[showBillName]相同，但不带名称
     */
    val billTypeName: String by lazy {
        CardNameFormatter.format(cardType, loanType, null)
    }
    // Branches are tried in order, so a credit card always shows the masked holder name, even when
    // loanName is set.
    val showSubName by lazy {
        when {
            cardType == 1 -> maskHouseHolder
            cardType == 4 && !loanName.isNullOrEmpty() -> loanName
            // For example, with name "X" and loanName "X" the sub-title is empty, which avoids
            // repeating the title. With both null it is also empty.
            cardType == 2 && loanType == 1 -> if (loanName != name) (loanName ?: "") else ""
            else -> name ?: ""
        }
    }

    // Missing parts become empty strings, so name "X" with cardNo null gives "X" rather than
    // "Xnull".
    val nameWithNum: String by lazy { "${name ?: ""}${cardNo ?: ""}" }

    /**
     * 获取对应显示的 logo 信息：logo 地址或本地图片资源 id
     */
    val showLogo: Any? by lazy {
        // The result is either a String address or an Int drawable id, so callers must handle both
        // types. An empty logo string falls through to the resource ids.
        when {
            // Any non-empty logo address wins over the resource ids below.
            logo != null && logo.isNotEmpty() -> logo
            // For cardType 2, loanType 2 and 3 get their own icons, and every other subtype uses
            // the generic loan icon.
            cardType == 2 -> when (loanType) {
                2 -> R.drawable.ic_add_bill_house_loan
                3 -> R.drawable.ic_add_bill_car
                else -> R.drawable.ic_add_bill_loan
            }

            // For cardType 3, loanType 5 to 8 each map to their own icon, and any other value uses
            // the generic loan icon.
            cardType == 3 -> when (loanType) {
                5 -> R.drawable.ic_add_bill_electric
                6 -> R.drawable.ic_add_bill_water
                7 -> R.drawable.ic_add_bill_gas
                8 -> R.drawable.ic_add_bill_house_rent
                else -> R.drawable.ic_add_bill_loan
            }

            else -> R.drawable.ic_add_bill_loan
        }
    }
    /**
     * 默认的卡片显示风格
     */
    val billStyle: BillStyle by lazy(BillStyleProvider)

    /**
     * 还款进度：已还期数 / 总期数
     */
    val repaidPeriodRate: Float by lazy {
        // Both counts must be present and non-zero. For example, repayPeriod 3 with exceed 12
        // gives 0.25, while a null or zero in either gives 0.
        if (exceed != null && repayPeriod != null && exceed != 0 && repayPeriod != 0) {
            (repayPeriod.toFloat() / exceed)
        } else 0F
    }

    // A demo card shows its raw name (empty if null) instead of the type label.
    fun getBillTypeNameCompatDemoCard(isDemoCard: Boolean): String {
        return if (isDemoCard) name ?: "" else billTypeName
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewCardVo> {
            override fun createFromParcel(source: Parcel): NewCardVo {
                // Each nullable number is preceded by a 0/1 presence flag written by
                // writeToParcel. The value is read only when the flag is non-zero; otherwise the
                // field stays null.
                val cardId = if (source.readInt() != 0) source.readLong() else null
                val cardType = if (source.readInt() != 0) source.readInt() else null
                val code = source.readString()
                val logo = source.readString()
                val color = if (source.readInt() != 0) source.readInt() else null
                val name = source.readString()
                val loanName = source.readString()
                val houseHolder = source.readString()
                val cardNo = source.readString()
                val billDay = if (source.readInt() != 0) source.readInt() else null
                val paymentDueDay = if (source.readInt() != 0) source.readInt() else null
                val currency = source.readString()
                val loanType = if (source.readInt() != 0) source.readInt() else null
                val loanBankType = if (source.readInt() != 0) source.readInt() else null
                val jumpUrl = source.readString()
                // billList is read as a presence flag, then an element count, then that many
                // MainCardBillVo entries, each read by that class's own CREATOR.
                val billList = if (source.readInt() != 0) {
                    val length = source.readInt()
                    val list = ArrayList<MainCardBillVo>(length)
                    repeat(length) { list.add(MainCardBillVo.CREATOR.createFromParcel(source)) }
                    list
                } else null
                val myCardBillRespVo =
                    if (source.readInt() != 0) MyCardBillVo.CREATOR.createFromParcel(source) else null
                // sourceKey is written from a non-null val, so parcels produced by writeToParcel
                // always carry a string here for the !! below.
                val sourceKey = source.readString()
                // BigDecimal amounts travel as Serializable objects; a null written by
                // writeSerializable comes back as null.
                val leftLimit = source.readSerializable() as BigDecimal?
                val interestPeriod = if (source.readInt() != 0) source.readInt() else null
                val remindType = if (source.readInt() != 0) source.readInt() else null
                val loanAmount = source.readSerializable() as BigDecimal?
                val currentPeriod = if (source.readInt() != 0) source.readInt() else null
                val firstRepayDate = source.readString()
                val repayPeriod = if (source.readInt() != 0) source.readInt() else null
                val exceed = if (source.readInt() != 0) source.readInt() else null
                val leftLoanAmount = source.readSerializable() as BigDecimal?
                return NewCardVo(
                    cardId, cardType, code, logo, color, name, loanName, houseHolder, cardNo,
                    billDay, paymentDueDay, currency, loanType, loanBankType, jumpUrl,
                    billList, myCardBillRespVo, sourceKey!!, leftLimit, interestPeriod,
                    remindType, loanAmount, currentPeriod, firstRepayDate, repayPeriod,
                    exceed, leftLoanAmount
                )
            }

            // Used by the framework to allocate arrays for parcelled lists; the slots start as
            // null.
            override fun newArray(size: Int): Array<NewCardVo?> = arrayOfNulls(size)
        }
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0
    // Fields are written in constructor order. Nullable numbers use a flag-then-value pair and
    // strings rely on writeString's own null handling. createFromParcel must read them back in
    // exactly this sequence, or every later field shifts.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cardId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(cardId)
        }
        if (cardType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cardType)
        }
        dest.writeString(code)
        dest.writeString(logo)
        if (color == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(color)
        }
        dest.writeString(name)
        dest.writeString(loanName)
        dest.writeString(houseHolder)
        dest.writeString(cardNo)
        if (billDay == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(billDay)
        }
        if (paymentDueDay == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(paymentDueDay)
        }
        dest.writeString(currency)
        if (loanType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(loanType)
        }
        if (loanBankType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(loanBankType)
        }
        dest.writeString(jumpUrl)
        // The element count is written before the elements so the reader can allocate the list and
        // know when to stop.
        if (billList == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(billList.size)
            billList.forEach { it.writeToParcel(dest, flags) }
        }
        if (myCardBillRespVo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            myCardBillRespVo.writeToParcel(dest, flags)
        }
        // Always written, even when empty, so the reader's position stays aligned.
        dest.writeString(sourceKey)
        // Writing null is allowed here and yields null on reading.
        dest.writeSerializable(leftLimit)
        if (interestPeriod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(interestPeriod)
        }
        if (remindType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(remindType)
        }
        dest.writeSerializable(loanAmount)
        if (currentPeriod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(currentPeriod)
        }
        dest.writeString(firstRepayDate)
        if (repayPeriod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(repayPeriod)
        }
        if (exceed == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(exceed)
        }
        dest.writeSerializable(leftLoanAmount)
    }
}
