/*
 * Returns a copy of the card request whose repayDate is the day as text, so 15 gives "15".
 */
package unnamed

class UpdateCardVoWithSelectedDay(private val item: DateSelection) : (LifeCardReqVo) -> LifeCardReqVo {
    override fun invoke(updateCardVo: LifeCardReqVo): LifeCardReqVo {
        return updateCardVo.copy(repayDate = "${item.day}")
    }
}
