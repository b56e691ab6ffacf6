/*
 * Reads the CalendarBackground stored under key, passing a Gson TypeToken type so the cache can
 * rebuild the object.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.CacheStore
import unnamed.CalendarBackground

internal class CacheReader(private val key: String) : (CacheStore) -> CalendarBackground? {
    override fun invoke(it: CacheStore): CalendarBackground? {
        return it.cache[key, CacheTypeToken().type]
    }
}
