package unnamed

import com.cymevik.aRepayment.R

/**
 * The bank-card scan's dialog styles, by the names its progress dialog uses.
 */
object BankCardStyles {
    @JvmField
    val BankCard_Dialog_ProgressDialog: Int = R.style.BankCard_Dialog_ProgressDialog
}
