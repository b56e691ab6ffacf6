/*
 * Treats the sentinel -99999.99 as an invalid amount, checked with compareTo so scale is ignored
 * (-99999.990 matches too); such values become null, and formatting then shows the placeholder
 * "--". The top-level functions do the work, and DecimalUtils only forwards to them.
 */
package unnamed

import java.math.BigDecimal

/**
 * 约定：无效金额表示为 INVALID_AMOUNT（-99999.99）；展示时显示 MASK_FOR_INVALID（--）。
 */
private val INVALID_AMOUNT_INTERNAL: BigDecimal = BigDecimal("-99999.99")

const val MASK_FOR_INVALID = "--"

fun getINVALID_AMOUNT(): BigDecimal = INVALID_AMOUNT_INTERNAL

/** 将无效金额（=-99999.99）转为 null。 */
fun nullIfInvalid(amount: BigDecimal?): BigDecimal? =
    if (amount?.compareTo(INVALID_AMOUNT_INTERNAL) == 0) null else amount

/**
 * 格式化金额：无效金额先转为 null，再以 "--" 作为占位符格式化。
 */
fun BigDecimal?.formatAmount(): String =
    nullIfInvalid(this).formatWithPlaceholder(MASK_FOR_INVALID)

/** 无效金额（=-99999.99）转为 null，供链式调用。 */
@JvmName("nullIfInvalidValue")
fun BigDecimal?.nullIfInvalid(): BigDecimal? = nullIfInvalid(this)

/** 两位小数、千分位格式化；null 时返回 placeholder。 */
fun BigDecimal?.formatWithPlaceholder(placeholder: String = ""): String =
    MoneyFormat.formatWithPlaceholder(this, placeholder)

object DecimalUtils {

    /** 无效金额（-99999.99），用 compareTo 比较。 */
    val invalidAmount: BigDecimal
        get() = getINVALID_AMOUNT()

    // The fully qualified call is needed because an unqualified nullIfInvalid here would resolve
    // to this member and recurse forever.
    fun nullIfInvalid(amount: BigDecimal?): BigDecimal? = unnamed.nullIfInvalid(amount)

    /** 有效金额原样返回，无效金额或 null 返回 null。 */
    fun toBigDecimal(amount: BigDecimal?): BigDecimal? = unnamed.nullIfInvalid(amount)

    /** 无效金额或 null 显示 "--"，其余两位小数。 */
    fun formatAmount(amount: BigDecimal?): String = amount.formatAmount()
}
