package unnamed

private class CardVoTitleUpdater(
    private val value: String
) : (CreditCardReqVo) -> CreditCardReqVo {
    /**
     * Returns a copy of vo with cardNo (the card number's last four digits) set to the captured value.
     */
    override fun invoke(vo: CreditCardReqVo) = vo.copy(cardNo = value)
}
