/*
 * Function object returning a copy of the card data with houseHolder replaced.
 */
package unnamed

private class CardVoHouseHolderUpdater(
    private val value: String
) : (CreditCardReqVo) -> CreditCardReqVo {
    override fun invoke(vo: CreditCardReqVo) = vo.copy(houseHolder = value)
}
