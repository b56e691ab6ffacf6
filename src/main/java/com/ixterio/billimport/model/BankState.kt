/*
 * Bank list with a string success flag and description.
 */
package com.ixterio.billimport.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BankState(
    val resultSuccess: String,
    val resultDescription: String,
    val banks: ArrayList<BankModel> = arrayListOf(),
) : Serializable {
  fun isEmpty(): Boolean = banks.isNullOrEmpty()
  companion object{
      // Flag is the string "false"; isEmpty() then returns true.
      fun buildEmptyState(): BankState = BankState("false", "", arrayListOf())
  }
}
