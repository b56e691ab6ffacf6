/*
 * Describes one loan card as Gson maps it from JSON keys: product and fund labels, a status code
 * string, amounts, expiry and an optional action button. Every field but status may be null. The
 * companion constants give the status values to compare against.
 */
package com.cymevik.aRepayment.core.web.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiLoanCardData(
    @SerializedName("productLogo")
    val productLogo: String? = null,
    @SerializedName("productName")
    val productName: String? = null,
    @SerializedName("fundName")
    val fundName: String? = null,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusTip")
    val statusTip: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("amountTip")
    val amountTip: String? = null,
    @SerializedName("button")
    val button: Button? = null,
    @SerializedName("expirationTime")
    val expirationTime: String? = null,
    @SerializedName("daysToExpiration")
    val daysToExpiration: Int? = null
) {
    /**
     * Declared in the body, not the constructor, so equals, hashCode, toString and copy ignore it,
     * and a copy starts at false.
     */
    var hasReportViewEvent: Boolean = false

    /**
     * A card may have no button, or a button with no name or link.
     */
    @Keep
    data class Button(
        @SerializedName("buttonName")
        val buttonName: String? = null,
        @SerializedName("redirectLink")
        val redirectLink: String? = null
    )

    companion object {
        /**
         * Codes are strings, so match them to status by string equality, not as numbers.
         */
        const val STATUS_PENDING_APPLY = "1000"
        const val STATUS_APPLYING = "1001" //申请中
        const val STATUS_APPLY_SUCCESS = "1010" //申请成功
        const val STATUS_APPLY_REJECT = "1011"//申请拒绝
        const val STATUS_ADMISSION_SUCCESS = "1012"//准入成功

        /**
         * The 2xxx codes cover withdrawal, and 3000 starts the lending range.
         */
        const val STATUS_NOT_WITHDRAW = "2000"//未提现
        const val STATUS_WITHDRAWING = "2001"//提现中
        const val STATUS_TOBE_LENDING = "2002"//待放款
        const val STATUS_LENDING = "3000"//放款中

        const val STATUS_LENDING_SUCCESS = "3001"//已放款
        const val STATUS_LENDING_FAILED = "3002"//已驳回
        const val STATUS_OVERDUE = "3003"//已逾期
        const val STATUS_SETTLED = "3004"//已结清
    }
}
