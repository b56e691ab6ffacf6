/*
 * Holds a response's success flag, code, message and optional card data; isSuccess simply returns
 * succeed.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep

@Keep
data class ApiResult(
    val succeed: Boolean,
    val code: String?,
    val msg: String?,
    val data: CardRelateData?
) {
    fun isSuccess(): Boolean {
        return succeed
    }
}
