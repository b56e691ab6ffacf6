/*
 * Holds credit card fields with Gson names and renders the bill day and payment due day as Chinese
 * display text. Both formatters return an empty string when their day is missing.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CreditCardReqVo(
    @SerializedName("houseHolder") val houseHolder: String? = null,
    @SerializedName("cardNo") val cardNo: String? = null,
    @SerializedName("bankCode") val bankCode: String? = null,
    @SerializedName("bankName") val bankName: String? = null,
    @SerializedName("billDay") val billDay: Int? = null, // 账单日，0 表示月末
    @SerializedName("paymentDueDay") val paymentDueDay: Int? = null, // 还款日
    @SerializedName("paymentType") val paymentType: Int? = null, // 还款日类型 1 固定日期， 2 天数
    @SerializedName("newCharges") val newCharges: BigDecimal? = null, // 最新待还
    @SerializedName("creditLimit") val creditLimit: BigDecimal? = null,
    @SerializedName("remark") val remark: String? = null,
    @SerializedName("bankLogo") val bankLogo: String? = null,
    @SerializedName("color") val color: Int? = null
) {
    /**
     * A negative or null day gives an empty string and 0 gives 月末 (month end); for example, 15
     * gives 15号.
     */
    fun formatBillDay(): String = when {
        billDay == null || billDay < 0 -> ""
        billDay == 0 -> "月末"
        else -> "${billDay}号"
    }

    /**
     * Type 2 counts days, so 5 gives 5天后. Type 1 is a fixed date handled like billDay, with 0 as
     * month end. Any other type, including null, yields an empty string.
     */
    fun formatPaymentDueDay(): String = when {
        paymentDueDay == null -> ""
        paymentType == 2 -> "${paymentDueDay}天后"
        paymentType == 1 -> if (paymentDueDay == 0) "月末" else "${paymentDueDay}号"
        else -> ""
    }
}
