/*
 * Wraps a server response with a generic config payload; success depends only on resCode being
 * "0".
 */
package com.cymevik.aRepayment.core.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
@Keep
data class VisResponseV2<E>(
    val ver: String?,
    val resCode: String,
    val errorDesc: String,
    val config: E?
) {
    fun isSuccess(): Boolean {
        return resCode == "0"
    }
}
