package unnamed

/**
 * Both bill lists are nullable, so callers must handle null.
 */
data class BillsVo(
    @JsonName("id")
    val id: Long,

    @JsonName("cardType")
    val cardType: Int,

    @JsonName("creditCardBillInfoList")
    val creditCardBillInfoList: List<CreditCardBillInfo>?,

    @JsonName("loanOrLifeCardBillInfoList")
    val loanOrLifeCardBillInfoList: List<LoanOrLifeCardBillInfo>?,
)
