package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A credit card as the interest-free-period list shows it: its bank and logo, its repayment day
 * and how many interest-free days a purchase made today gets.
 */
data class CreditVo(
    @SerializedName("cardId")
    val cardId: Long? = null,
    @SerializedName("cardOrg")
    val cardOrg: String? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("repayDay")
    val repayDay: String? = null,
    @SerializedName("freeDays")
    val freeDays: Int? = null,
)
