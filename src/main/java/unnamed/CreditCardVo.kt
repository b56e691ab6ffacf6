package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A deleted credit card as the deleted-card list shows it: its bank, its title and the card
 * number's tail; cardId names it when it is restored.
 */
data class CreditCardVo(
    @SerializedName("cardId")
    val cardId: Long? = null,
    @SerializedName("bankName")
    val bankName: String? = null,
    @SerializedName("cardTitle")
    val cardTitle: String? = null,
    @SerializedName("cardNumber")
    val cardNumber: String? = null,
    @SerializedName("cardTail")
    val cardTail: String? = null,
)
