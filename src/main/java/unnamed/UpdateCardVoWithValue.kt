/*
 * Returns a copy with remindType set to the item's key cast to Int?; a non-Int key throws.
 */
package unnamed

class UpdateCardVoWithValue(private val source: ActionItem) : (LifeCardReqVo) -> LifeCardReqVo {
    override fun invoke(updateCardVo: LifeCardReqVo): LifeCardReqVo {
        return updateCardVo.copy(remindType = source.getKey() as Int?)
    }
}
