package unnamed

import java.math.BigDecimal

private class CardVoDecimalUpdater(
    private val value: BigDecimal
) : (CreditCardReqVo) -> CreditCardReqVo {
    /**
     * Returns a copy of vo with only billAmount replaced by the captured value.
     */
    override fun invoke(vo: CreditCardReqVo) = vo.copy(billAmount = value)
}
