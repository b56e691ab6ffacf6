/*
 * Formats amounts as two-decimal strings, with or without thousands grouping. formatDouble reuses
 * one lazily created format that truncates toward zero. The BigDecimal variants build a new format
 * per call with DecimalFormat's default half-even rounding, and return the placeholder when the
 * value is null.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object MoneyFormat {

    /**
     * 默认两位小数，向下取整
     */
    private val defaultFormat: Lazy<DecimalFormat> =
        lazy { DecimalFormat("#,##0.00").apply { roundingMode = RoundingMode.DOWN } }

    /**
     * 默认两位小数
     */
    val sDefaultWithoutRoundDecimalFormat: DecimalFormat
        get() = defaultFormat.value

    /**
     * 数值带两位小数点。
     */
    fun formatWithPlaceholder(decimal: BigDecimal?, placeholder: String = ""): String {
        var formattedMoney: String? = placeholder
        decimal?.let {
            // Half-even rounding here turns 1234.565 into 1,234.56 and 1234.575 into 1,234.58,
            // unlike the truncating formatDouble.
            formattedMoney = DecimalFormat("#,##0.00").format(it)
        }
        // The variable starts as the non-null placeholder and is only replaced by a format result,
        // so the !! cannot fail.
        return formattedMoney!!
    }

    /**
     * 使用向下取整的默认格式格式化。
     */
    fun formatDouble(d: Double): String = sDefaultWithoutRoundDecimalFormat.format(d)

    /**
     * 数值不带千序符两位小数点。
     */
    fun formatPlain(decimal: BigDecimal?, placeholder: String = ""): String {
        var formattedMoney: String? = placeholder
        decimal?.let {
            formattedMoney = DecimalFormat("0.00").format(it)
        }
        return formattedMoney!!
    }
}
