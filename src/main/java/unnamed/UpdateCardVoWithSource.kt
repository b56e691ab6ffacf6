/*
 * Returns a copy with loanType set to the item's key cast to Int?; a non-Int key throws.
 */
package unnamed

class UpdateCardVoWithSource(private val source: ActionItem) : (LifeCardReqVo) -> LifeCardReqVo {
    override fun invoke(updateCardVo: LifeCardReqVo): LifeCardReqVo {
        return updateCardVo.copy(loanType = source.getKey() as Int?)
    }
}
