/*
 * Wraps a typed payload; success means resCode is exactly "0".
 */
package com.beltezo.core.model

import androidx.annotation.Keep

@Keep
data class VisResponseV2<E>(
    val ver: String?,
    val resCode: String,
    val errorDesc: String,
    val config: E?
) {

    val isSuccess get() = resCode == "0"
}
