/*
 * Returns a copy of the card request with cardName replaced by name.
 */
package unnamed

class UpdateCardVoWithString(private val name: String) : (LifeCardReqVo) -> LifeCardReqVo {
    override fun invoke(updateCardVo: LifeCardReqVo): LifeCardReqVo {
        return updateCardVo.copy(cardName = name)
    }
}
