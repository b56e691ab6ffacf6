/*
 * Shared mutable holder for one bank card's image bytes and parsed info.
 */
package unnamed

import com.beltezo.bankcard.model.BankCardInfo

object BankCardHolder {
    var imageData: ByteArray? = null
    var bankCardInfo: BankCardInfo? = null
}
