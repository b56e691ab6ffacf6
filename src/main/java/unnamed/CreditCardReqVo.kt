package unnamed

import java.math.BigDecimal

data class CreditCardReqVo(
    @km2("houseHolder") val houseHolder: String? = null,
    @km2("cardNo") val cardLast4No: String? = null,
    @km2("bankCode") val bankCode: String? = null,
    @km2("bankName") val bankName: String? = null,
    @km2("billDay") val billDay: Int? = null, // 账单日，0 表示月末
    @km2("paymentDueDay") val paymentDueDay: Int? = null, // 还款日
    @km2("paymentType") val paymentType: Int? = null, // 还款日类型 1 固定日期， 2 天数
    @km2("newCharges") val newCharges: BigDecimal? = null, // 最新待还
    @km2("creditLimit") val creditLimit: BigDecimal? = null,
    @km2("remark") val remark: String? = null,
    @km2("bankLogo") val bankLogo: String? = null,
    @km2("color") val color: Int? = null
) {
    /**
     * Null or negative bill days give empty text; 0 means month end, and 15 gives "15号".
     */
    fun formatBillDay(): String = when {
        billDay == null || billDay < 0 -> ""
        billDay == 0 -> "月末"
        else -> "${billDay}号"
    }

    /**
     * Type 2 counts days, so 20 gives "20天后"; type 1 is a fixed day with 0 as month end; other
     * types give empty text.
     */
    fun formatPaymentDueDay(): String = when {
        paymentType == 2 -> "${paymentDueDay}天后"
        paymentType == 1 -> if (paymentDueDay == 0) "月末" else "${paymentDueDay}号"
        else -> ""
    }
}
