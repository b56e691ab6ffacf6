package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of the card-detail call: the card, its type (1 credit card, 2 loan, 3 life bill) and,
 * when known, the bill to show.
 */
data class CardDetailRequest(
    @SerializedName("cardId")
    val cardId: Long,
    @SerializedName("cardType")
    val cardType: Int,
    @SerializedName("billId")
    val billId: Long? = null
)
