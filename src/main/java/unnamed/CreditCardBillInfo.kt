package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 信用卡账单
 */
class CreditCardBillInfo(

    @SerializedName("id")
    private val id: Long? = null,

    @SerializedName("cardId")
    private val cardId: Long? = null,

    @SerializedName("currency")
    private val currency: String? = null,

    /**
     * 账单月份, 1-12
     */
    @SerializedName("month")
    val month: Int? = null,

    @SerializedName("billDate")
    private val billDate: String? = null,

    @SerializedName("repayDate")
    private val repayDate: String? = null,

    @SerializedName("isRepaid")
    private val isRepaid: Int? = null,

    /**
     * 0-本期
     */
    @SerializedName("billFlag")
    private val billFlag: Int? = null,

    @SerializedName("outcome")
    private val outcome: BigDecimal? = null,

    ) : BillInfo() {

    override fun getBillId(): Long? = id

    /**
     * 钱数文本, 金额未知时为"--"
     */
    override fun formatAmount(): String {
        if (outcome.nullIfInvalid() == null) return "--"
        return currencySymbol(currency) + outcome.formatWithPlaceholder()
    }

    /**
     * 副标题, 账单日
     */
    override fun getSubtitle(): String =
        (billDate?.let { runCatching { it.toLong().toSafeDateText("yyyy/MM/dd") }.getOrNull() } ?: "")
            .ifEmpty { "--" }

    /**
     * 还款日期文本
     */
    override fun getRepayDateText(): String =
        (repayDate?.let { runCatching { it.toLong().toSafeDateText("yyyy/MM/dd") }.getOrNull() } ?: "")
            .ifEmpty { "--" }

    /**
     * 月份文本
     */
    override fun getMonthText(): String = month?.toString() ?: "--"

    override fun getBillFlag(): Int? = billFlag

    fun getIsRepaid(): Int? = isRepaid

    override fun toString(): String =
        "CreditCardBillInfo(id=$id, cardId=$cardId, currency=$currency, month=$month, billDate=$billDate, repayDate=$repayDate, isRepaid=$isRepaid, billFlag=$billFlag, outcome=$outcome)"
}
