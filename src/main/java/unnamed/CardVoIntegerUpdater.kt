/*
 * Returns a copy of the request with repayType set to item's key cast to Int?.
 */
package unnamed

import unnamed.ActionItem

internal class CardVoIntegerUpdater(private val item: ActionItem) :
    (LoanCardReqVo) -> LoanCardReqVo {
    override fun invoke(p1: LoanCardReqVo): LoanCardReqVo {
        return p1.copy(repayType = item.getKey() as Int?)
    }
}
