package unnamed

import java.math.BigDecimal

/**
 * 约定：无效金额表示为 INVALID_AMOUNT（-99999.99）；展示时显示 MASK_FOR_INVALID（--）。
 */
private val INVALID_AMOUNT_INTERNAL: BigDecimal = BigDecimal("-99999.99")

const val MASK_FOR_INVALID = "--"

/**
 * Compare against this with compareTo, not equals. equals also checks scale, so -99999.990 would
 * not match.
 */
fun getINVALID_AMOUNT(): BigDecimal = INVALID_AMOUNT_INTERNAL

/** 将无效金额（=-99999.99）转为 null。 */
fun nullIfInvalid(amount: BigDecimal?): BigDecimal? =
    if (amount?.compareTo(INVALID_AMOUNT_INTERNAL) == 0) null else amount

/**
 * 格式化金额：无效金额先转为 null，再以 "--" 作为占位符格式化。
 */
fun BigDecimal?.formatAmount(): String =
    MoneyFormat.formatWithPlaceholder(nullIfInvalid(this), MASK_FOR_INVALID)
