/*
 * Request body for a life-bill reminder that Gson serializes under the annotated field names, plus
 * helpers that turn loanType codes 5 to 9 into an icon style pair, a header background and a
 * Chinese label.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class LifeCardReqVo(
    @field:SerializedName("loanType")
    val loanType: Int? = null,
    @field:SerializedName("cardName")
    val cardName: String? = null,
    @field:SerializedName("loanAmount")
    val loanAmount: BigDecimal? = null,
    @field:SerializedName("repayDate")
    val repayDate: String? = null,
    @field:SerializedName("remindType")
    val remindType: Int? = null,
    @field:SerializedName("remark")
    val remark: String? = null
) {
    companion object {
        /** A new life-bill form: water (loanType 6) is chosen until the user picks another type. */
        fun create() = LifeCardReqVo(loanType = 6)
    }

    fun getFormattedRepayDate(): String {
        return DateFormats.format(repayDate)
    }

    /**
     * 借款类型对应的样式和资源ID
     */
    fun getLoanTypeIcon(): ObjectPair<BillStyle, Int> {
        // Any loanType other than 5, 7, 8 or 9, including 6 and null, falls to the blue water
        // pair.
        return when (loanType) {
            5 -> TextPairFactory.of(BillStyle.yellowStyle, R.drawable.ic_add_bill_electric)

            7 -> TextPairFactory.of(BillStyle.orangeStyle, R.drawable.ic_add_bill_gas)

            8 -> TextPairFactory.of(BillStyle.redStyle, R.drawable.ic_add_bill_house_rent)

            9 -> TextPairFactory.of(BillStyle.greenStyle, R.drawable.ic_add_bill_other)

            else -> TextPairFactory.of(BillStyle.blueStyle, R.drawable.ic_add_bill_water)
        }
    }

    /**
     * 借款类型对应的图标资源ID
     */
    fun getLoanTypeIconRes(): Int {
        // Uses the same mapping as getLoanTypeIcon, so 6, null and unknown codes all get the blue
        // background.
        return when (loanType) {
            5 -> R.drawable.bg_add_bill_top_yellow
            7 -> R.drawable.bg_add_bill_top_orange
            8 -> R.drawable.bg_add_bill_top_red
            9 -> R.drawable.bg_add_bill_top_green
            else -> R.drawable.bg_add_bill_top_blue
        }
    }

    fun getLoanTypeLabel(): String {
        // Unlike the two icon methods, null or an unknown code yields an empty label instead of
        // the water text, so loanType 3 gets blue water icons but the label "".
        return when (loanType) {
            5 -> "电费"
            6 -> "水费"
            7 -> "燃气费"
            8 -> "房租"
            9 -> "其他"
            else -> ""
        }
    }
}
