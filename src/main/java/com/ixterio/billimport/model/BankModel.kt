/*
 * Serializable bank entry listing its login types; @Keep stops shrinking tools from removing or
 * renaming its fields.
 */
package com.ixterio.billimport.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BankModel(
    val bankName: String,
    val bankCode: String,
    val disable: Boolean,
    //银行禁用的拼接原因
    val disableReason: String,
    val bankLogo: String,
    val licenseAgreement: String,
    val loginTypes: ArrayList<LoginType>
): Serializable
