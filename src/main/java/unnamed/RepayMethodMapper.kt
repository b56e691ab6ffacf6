package unnamed

/**
 * The name of a loan's repay method (repayType), as the loan form's repay-method list shows it.
 * The form asks per type: 1 a fixed amount each period, 2 this period's amount (the principal part
 * is fixed, so the amount falls), 3 only the interest each period, 4 the whole sum at maturity.
 * A missing or unknown type has no name.
 */
object RepayMethodMapper {

    fun label(repayType: Int?): String = when (repayType) {
        1 -> "等额本息"
        2 -> "等额本金"
        3 -> "先息后本"
        4 -> "到期还本付息"
        else -> ""
    }
}
