/*
 * Card relation list and bill count, both nullable, carried as ApiResult's data.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep

@Keep
data class CardRelateData(
    val cardRelates: List<CardRelateVo>?,
    val billNum: Int?
)
