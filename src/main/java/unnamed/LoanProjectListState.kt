package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The summary of the user's loans on the loan page: what is left to repay, what is repaid and how
 * far (0..1, with its text), and what is due and still due this month.
 */
data class LoanProjectListState(
    @SerializedName("leftRepay")
    val leftRepay: BigDecimal? = null,
    @SerializedName("repaid")
    val repaid: BigDecimal? = null,
    @SerializedName("monthRepay")
    val monthRepay: BigDecimal? = null,
    @SerializedName("monthLeftRepay")
    val monthLeftRepay: BigDecimal? = null,
    @SerializedName("repaidProgress")
    val repaidProgress: Float? = null,
    @SerializedName("progressText")
    val progressText: String = "",
) {
    /** No loan amounts at all: nothing left, repaid or due. */
    val isEmpty: Boolean
        get() = listOf(leftRepay, repaid, monthRepay, monthLeftRepay).all { it == null || it.signum() == 0 }
}
