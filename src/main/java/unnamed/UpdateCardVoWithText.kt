/*
 * Returns a copy of the card request with remark replaced by text.
 */
package unnamed

class UpdateCardVoWithText(private val text: String) : (LifeCardReqVo) -> LifeCardReqVo {
    override fun invoke(updateCardVo: LifeCardReqVo): LifeCardReqVo {
        return updateCardVo.copy(remark = text)
    }
}
