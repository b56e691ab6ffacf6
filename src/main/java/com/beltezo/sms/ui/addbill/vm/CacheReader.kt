/*
 * Reads the bill-group list stored under one key from the CacheStore JSON store and returns it,
 * possibly null.
 */
package com.beltezo.sms.ui.addbill.vm

import unnamed.BillGroup
import unnamed.CacheStore

class CacheReader(private val key: String) : (CacheStore) -> List<BillGroup>? {

    override fun invoke(store: CacheStore): List<BillGroup>? {
        return store.json().fromJson(key, ListTypeToken().type)
    }
}
