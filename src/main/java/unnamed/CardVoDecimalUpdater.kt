package unnamed

import java.math.BigDecimal

private class CardVoDecimalUpdater(
    private val value: BigDecimal
) : (CreditCardReqVo) -> CreditCardReqVo {
    /**
     * Returns a copy of vo with only newCharges (the bill amount) replaced by the captured value.
     */
    override fun invoke(vo: CreditCardReqVo) = vo.copy(newCharges = value)
}
