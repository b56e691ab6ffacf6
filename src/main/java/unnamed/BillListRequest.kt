package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of the bill-list call: every bill of one card.
 */
data class BillListRequest(
    @SerializedName("cardId")
    val cardId: Long,
    @SerializedName("cardType")
    val cardType: Int
)
