/*
 * One account's card relation, identified by account, business type and type, with the linked card
 * ids.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep

@Keep
data class CardRelateVo(
    val account: String,
    val businessType: String,
    val type: String,
    val cardIds: LongArray
) {
    // cardIds are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardRelateVo) return false
        if (account != other.account) return false
        if (businessType != other.businessType) return false
        if (type != other.type) return false
        if (!cardIds.contentEquals(other.cardIds)) return false
        return true
    }

    /**
     * Mixes each field in with the factor 31 and hashes cardIds by content, so two instances with
     * separate arrays [1, 2] and equal strings get the same hash, in line with equals.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + businessType.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + cardIds.contentHashCode()
        return result
    }
}
