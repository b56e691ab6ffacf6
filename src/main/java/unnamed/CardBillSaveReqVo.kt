package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of the card save and delete calls: the card's id (null for a new card), its type
 * (1 credit card, 2 loan, 3 life bill) and, when saving, the form of that type.
 */
data class CardBillSaveReqVo(
    @SerializedName("cardId")
    val cardId: String?,
    @SerializedName("cardType")
    val cardType: Int,
    @SerializedName("creditCardReqVo")
    val creditCardReqVo: CreditCardReqVo? = null,
    @SerializedName("loanCardReqVo")
    val loanCardReqVo: LoanCardReqVo? = null,
    @SerializedName("lifeCardReqVo")
    val lifeCardReqVo: LifeCardReqVo? = null,
)
