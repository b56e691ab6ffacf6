/*
 * Abstract base for bill responses; subclasses supply a nullable bill id and bank account id.
 */
package com.cymevik.aRepayment.core.web.api.model.response

import androidx.annotation.Keep

@Keep
abstract class BaseBillVo() {
    abstract val billId: Long?
    abstract val bankAccountId: Long?
}
