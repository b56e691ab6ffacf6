package unnamed

/**
 * The name a card shows for its kind: a credit card is its bank name followed by 信用卡 (信用卡 alone
 * without a name), a loan (cardType 2) and a life bill (cardType 3) are named by their loanType, and
 * any other card shows its own name.
 */
object CardNameFormatter {

    fun format(cardType: Int?, loanType: Int?, name: String?): String {
        return when (cardType) {
            1 -> "${name.orEmpty()}信用卡"
            2 -> when (loanType) {
                2 -> "房贷"
                3 -> "车贷"
                else -> "贷款"
            }
            3 -> when (loanType) {
                5 -> "电费"
                6 -> "水费"
                7 -> "燃气费"
                8 -> "房租"
                else -> "其他"
            }
            else -> name.orEmpty()
        }
    }
}
