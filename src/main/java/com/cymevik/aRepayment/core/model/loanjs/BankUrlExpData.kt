/*
 * Payload pairing a string-to-string map of bank URLs with a logCollection integer.
 */
package com.cymevik.aRepayment.core.model.loanjs

import androidx.annotation.Keep

@Keep
data class BankUrlExpData(
    var bankUrls: Map<String, String>,
    var logCollection: Int
)
