package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The body of the bill-update call: the bill and its new state, with the repaid-in-full flag, a
 * partial repayment or a new bill amount where the caller sets one (null fields are not sent).
 */
data class BillUpdateRequest(
    @SerializedName("billId")
    val billId: Long,
    @SerializedName("billState")
    val billState: Int,
    @SerializedName("bankAccountId")
    val bankAccountId: Long? = null,
    @SerializedName("repayFinishFlag")
    val repayFinishFlag: Int? = null,
    @SerializedName("repayAmount")
    val repayAmount: BigDecimal? = null,
    @SerializedName("billAmount")
    val billAmount: BigDecimal? = null,
)
