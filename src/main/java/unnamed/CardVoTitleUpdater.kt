package unnamed

private class CardVoTitleUpdater(
    private val value: String
) : (CreditCardReqVo) -> CreditCardReqVo {
    /**
     * Returns a copy of vo with title set to the captured value.
     */
    override fun invoke(vo: CreditCardReqVo) = vo.copy(title = value)
}
