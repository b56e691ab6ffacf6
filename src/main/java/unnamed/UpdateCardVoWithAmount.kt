/*
 * Update function that returns a copy of the card request with loanAmount replaced, null included.
 */
package unnamed

import java.math.BigDecimal

class UpdateCardVoWithAmount(private val amount: BigDecimal?) : (LifeCardReqVo) -> LifeCardReqVo {
    override fun invoke(updateCardVo: LifeCardReqVo): LifeCardReqVo {
        return updateCardVo.copy(loanAmount = amount)
    }
}
