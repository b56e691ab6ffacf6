package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of the bill-transactions call: the transactions of one bill of a card.
 */
data class BillTransRequest(
    @SerializedName("cardId")
    val cardId: Long,
    @SerializedName("billId")
    val billId: Long
)
