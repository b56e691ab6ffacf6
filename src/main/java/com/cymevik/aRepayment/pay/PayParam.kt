/*
 * Groups the fields of one payment request; every property is mutable and defaults to an empty
 * string or zero, so callers can create it empty and set fields later.
 */
package com.cymevik.aRepayment.pay

import androidx.annotation.Keep

@Keep
data class PayParam(
    var productName: String = "",
    var productDesc: String = "",
    var merchantId: String = "",
    var applicationID: String = "",
    var amount: String = "",
    var requestId: String = "",
    var country: String = "",
    var currency: String = "",
    var sdkChannel: Int = 0,
    var urlVer: String = "",
    var url: String = "",
    var merchantName: String = "",
    var serviceCatalog: String = "",
    var extReserved: String = "",
    var sign: String = "",
)
