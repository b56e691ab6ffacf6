/*
 * Serializable login input field: name, label, description, validation and tip strings.
 */
package com.ixterio.billimport.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class InputModel(
    val name: String,
    val label: String,
    val desc: String,
    val valid: String,
    val tips: String
): Serializable
