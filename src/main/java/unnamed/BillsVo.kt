/*
 * Gson-mapped bill record holding an id, a card type and two bill lists, each of which may be
 * null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BillsVo(
    @SerializedName("id")
    val id: Long,

    @SerializedName("cardType")
    val cardType: Int,

    @SerializedName("creditCardBillInfoList")
    val creditCardBillInfoList: List<CreditCardBillInfo>?,

    @SerializedName("loanOrLifeCardBillInfoList")
    val loanOrLifeCardBillInfoList: List<LoanOrLifeCardBillInfo>?,
)
