/*
 * Request body for a loan card, which Gson writes under the same JSON names as the properties;
 * every field but loanType is optional. It adds display helpers: a loan name that falls back on
 * loanType, and repay dates formatted by DateFormats.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class LoanCardReqVo(
    @SerializedName("loanType")
    val loanType: Int,
    @SerializedName("loanCode")
    val loanCode: String? = null,
    @SerializedName("cardName")
    val cardName: String? = null,
    @SerializedName("loanName")
    val loanName: String? = null,
    @SerializedName("loanAmount")
    val loanAmount: BigDecimal? = null,
    @SerializedName("totalRepayAmount")
    val totalRepayAmount: BigDecimal? = null,
    @SerializedName("repayType")
    val repayType: Int? = null,
    @SerializedName("monthlyAmount")
    val monthlyAmount: BigDecimal? = null,
    @SerializedName("exceed")
    val exceed: Int? = null,
    @SerializedName("repayPeriod")
    val repayPeriod: Int? = null,
    @SerializedName("repayDate")
    val repayDate: String? = null,
    @SerializedName("firstRepayDate")
    val firstRepayDate: String? = null,
    @SerializedName("remindType")
    val remindType: Int? = null,
    @SerializedName("repayDay")
    val repayDay: Int?= null,
    @SerializedName("remark")
    val remark: String? = null,
){

    /**
     * An empty companion, which lets extension functions be declared on LoanCardReqVo.Companion.
     */
    companion object

    fun getDisplayLoanName(): String{
        // A null or empty loanName falls back by loanType: 1, 2 and 3 each pick a fixed label, and
        // any other value gets the generic one. For example, loanName "" with loanType 3 gives the
        // third label.
        return (loanName ?: "").ifEmpty {
            when(loanType){
                1 -> "贷款"
                2 -> "房贷"
                3 -> "车贷"
                else -> "其他贷款"
            }
        }
    }

    fun getFormattedRepayDate() = DateFormats.format(repayDate)

    fun getFormattedFirstRepayDate() = DateFormats.format(firstRepayDate)
}
