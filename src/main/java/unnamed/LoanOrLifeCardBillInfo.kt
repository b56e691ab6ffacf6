/*
 * Holds a bill record that Gson fills from the named JSON fields, and derives display values from
 * it the first time they are read. The start and end dates arrive as epoch-millisecond strings.
 * They lazily become Calendars and then year, month and day texts, with "--" shown whenever a
 * field is null or fails to parse. The BillInfo overrides give shared display code amount, date
 * and flag values, and toCardBillVo maps the same fields into a MyCardBillVo. Equality, hashing
 * and toString all cover exactly the eighteen constructor fields.
 */
package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar

/**
 * 贷账单和生活缴费账单
 */
class LoanOrLifeCardBillInfo(

    @SerializedName("id")
    private val id: Long? = null,

    @SerializedName("cardId")
    private val cardId: Long? = null,

    @SerializedName("currency")
    private val currency: String? = null,

    @SerializedName("statementCycleBeginDate")
    private val statementCycleBeginDate: String? = null,

    @SerializedName("statementCycleEndDate")
    private val statementCycleEndDate: String? = null,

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

    @SerializedName("income")
    private val income: BigDecimal? = null,

    @SerializedName("outcome")
    private val outcome: BigDecimal? = null,

    @SerializedName("month")
    private val month: String? = null,

    @SerializedName("type")
    private val type: Int? = null,

    @SerializedName("createTime")
    private val createTime: String? = null,

    @SerializedName("updateTime")
    private val updateTime: String? = null,

    @SerializedName("period")
    private val period: Int? = null,

    @SerializedName("canRepay")
    private val canRepay: Boolean? = null,

    @SerializedName("showRepay")
    private val showRepay: Boolean? = null,

    ) : BillInfo() {

    // region lazy

    /**
     * 账单开始日期日历
     */
    val beginCalendar by lazy {
        // The string must be a whole number of milliseconds. Input such as "12.5" or "abc" makes
        // toLong throw, and runCatching turns that into null so the year, month and day texts fall
        // back to "--". Calendar.getInstance uses the device's default time zone, so the derived
        // day can differ between zones.
        statementCycleBeginDate?.let {
            runCatching {
                Calendar.getInstance()
                    .apply { timeInMillis = it.toLong() }
            }.getOrNull()
        }
    }

    /**
     * 账单开始日期月份
     */
    val beginMonth by lazy {
        (beginCalendar?.let { (it.get(Calendar.MONTH) + 1).toString() } ?: "")
            .ifEmpty { "--" }
    }

    /**
     * 账单开始日期年
     */
    val beginYear by lazy {
        (beginCalendar?.let { it.get(Calendar.YEAR).toString() } ?: "")
            .ifEmpty { "--" }
    }

    /**
     * 账单开始日期天
     */
    val beginDay by lazy {
        (beginCalendar?.let { it.get(Calendar.DAY_OF_MONTH).toString() } ?: "")
            .ifEmpty { "--" }
    }

    /**
     * 账单结束日期日历
     */
    val endCalendar by lazy {
        // Parsed exactly like the begin calendar: a null or non-numeric end date gives a null
        // Calendar and "--" texts.
        statementCycleEndDate?.let {
            runCatching {
                Calendar.getInstance()
                    .apply { timeInMillis = it.toLong() }
            }.getOrNull()
        }
    }

    /**
     * 账单结束日期月份
     */
    val endMonth by lazy {
        (endCalendar?.let { (it.get(Calendar.MONTH) + 1).toString() } ?: "")
            .ifEmpty { "--" }
    }

    /**
     * 账单结束日期年
     */
    val endYear by lazy {
        (endCalendar?.let { it.get(Calendar.YEAR).toString() } ?: "")
            .ifEmpty { "--" }
    }

    /**
     * 账单结束日期天
     */
    val endDay by lazy {
        (endCalendar?.let { it.get(Calendar.DAY_OF_MONTH).toString() } ?: "")
            .ifEmpty { "--" }
    }

    /**
     * A null billFlag is not equal to 0, so such a bill counts as not current and periodLabel uses
     * the period number instead.
     */
    val isCurrentPeriod by lazy { billFlag == 0 }

    /**
     * "本期"或者"第 %d 期", 期数未知时为"第 -- 期"
     */
    val periodLabel by lazy {
        // For example, billFlag 0 gives "本期" whatever period is, while billFlag 1 with period 3
        // gives "第 3 期".
        if (isCurrentPeriod) "本期"
        else period?.let { "第 $it 期" } ?: "第 -- 期"
    }

    /**
     * 应还金额
     * * 仅当 isRepaid 为 0 时计算, 否则为0
     * * 收入与支出都有时, 由支出减去收入, 再与支出一起交给 minOf 得出
     * * 否则为支出
     */
    val netAmount: BigDecimal? by lazy {
        // Worked cases: isRepaid 0, income 30, outcome 100 gives minOf(70, 100) = 70. Income -20
        // gives minOf(120, 100) = 100, so the result never exceeds outcome.
        isRepaid.let { isRepaid ->
            val income: BigDecimal? = income
            val outcome: BigDecimal? = outcome

            when {
                // A null isRepaid also takes this branch, because null != 0 is true.
                isRepaid != 0 -> BigDecimal.ZERO // 不是未还状态, 则不需要还款

                // When either amount is missing the outcome is returned unchanged, so netAmount is
                // null whenever outcome is null.
                income == null || outcome == null -> outcome

                else -> minOf(outcome - income, outcome)
            }
        }
    }

    // endregion

    // region BillInfo aligned API

    /**
     * 钱数文本
     */
    override fun formatAmount(): String {
        // When nullIfInvalid rejects outcome, the whole text is "--" and no currency symbol is
        // added.
        if (outcome.nullIfInvalid() == null) return "--"
        // Shows the gross outcome rather than netAmount, so a repaid bill or one with income still
        // displays the full charge.
        return currencySymbol(currency) + outcome.formatWithPlaceholder()
    }

    /**
     * 副标题, 为空
     */
    override fun getSubtitle(): String = ""

    /**
     * 还款日期文本
     */
    override fun getRepayDateText(): String =
        (repayDate?.let { runCatching { it.toLong().toSafeDateText("yyyy/MM/dd") }.getOrNull() } ?: "")
            .ifEmpty { "--" }

    /**
     * 月份文本, 取账单开始日期的年
     */
    override fun getMonthText(): String = beginYear

    /**
     * 账单标识
     */
    override fun getBillFlag(): Int? = billFlag

    override fun getBillId(): Long? = id

    // endregion

    // region api

    fun toCardBillVo(): MyCardBillVo = MyCardBillVo(
        billId = id,
        repaidFlag = isRepaid,
        paymentDueDate = repayDate,
        billDate = billDate,
        newBalance = netAmount,
        newCharges = outcome,
        paymentBalance = income,
    )

    // region getter

    fun getCanRepay(): Boolean? = canRepay









    fun getId(): Long? = id

    fun getIncome(): BigDecimal? = income

    /**
     * Raw repaid flag; netAmount treats only 0 as unpaid.
     */
    fun getIsRepaid(): Int? = isRepaid


    fun getOutcome(): BigDecimal? = outcome

    fun getPeriod(): Int? = period

    fun getShowRepay(): Boolean? = showRepay

    fun getStatementCycleBeginDate(): String? = statementCycleBeginDate

    fun getStatementCycleEndDate(): String? = statementCycleEndDate

    // endregion

    // endregion

    // region override

    override fun equals(other: Any?): Boolean {
        // Compares each constructor field in declaration order and stops at the first mismatch.
        // Lazy values are not compared, since they derive from these fields.
        return when {
            other !is LoanOrLifeCardBillInfo -> false
            id != other.id -> false
            cardId != other.cardId -> false
            currency != other.currency -> false
            statementCycleBeginDate != other.statementCycleBeginDate -> false
            statementCycleEndDate != other.statementCycleEndDate -> false
            billDate != other.billDate -> false
            repayDate != other.repayDate -> false
            isRepaid != other.isRepaid -> false
            billFlag != other.billFlag -> false
            // BigDecimal equality depends on scale, so income 1.0 and 1.00 make two bills unequal.
            // BigDecimal hashCode behaves the same way, so equals and hashCode stay consistent.
            income != other.income -> false
            outcome != other.outcome -> false
            month != other.month -> false
            type != other.type -> false
            createTime != other.createTime -> false
            updateTime != other.updateTime -> false
            period != other.period -> false
            canRepay != other.canRepay -> false
            showRepay != other.showRepay -> false
            else -> true
        }
    }

    /**
     * Folds the same eighteen fields as equals with multiplier 31, and a null field contributes 0,
     * so equal bills always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (statementCycleBeginDate?.hashCode() ?: 0)
        result = 31 * result + (statementCycleEndDate?.hashCode() ?: 0)
        result = 31 * result + (billDate?.hashCode() ?: 0)
        result = 31 * result + (repayDate?.hashCode() ?: 0)
        result = 31 * result + (isRepaid?.hashCode() ?: 0)
        result = 31 * result + (billFlag?.hashCode() ?: 0)
        result = 31 * result + (income?.hashCode() ?: 0)
        result = 31 * result + (outcome?.hashCode() ?: 0)
        result = 31 * result + (month?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + (canRepay?.hashCode() ?: 0)
        result = 31 * result + (showRepay?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints raw fields only and reads no lazy property, so logging a bill does not trigger date
     * parsing.
     */
    override fun toString(): String {
        return "LoanOrLifeCardBillInfo(id=$id, cardId=$cardId, currency=$currency, statementCycleBeginDate=$statementCycleBeginDate, statementCycleEndDate=$statementCycleEndDate, billDate=$billDate, repayDate=$repayDate, isRepaid=$isRepaid, billFlag=$billFlag, income=$income, outcome=$outcome, month=$month, type=$type, createTime=$createTime, updateTime=$updateTime, period=$period, canRepay=$canRepay, showRepay=$showRepay)"
    }

    // endregion

}
