package com.beltezo.sms.ui.main.fragment

import unnamed.CacheStore

internal class CacheReader(
    val key: String
) : (CacheStore) -> Any? {
    override fun invoke(cache: CacheStore): Any? {
        // Reads the disk entry for key, deserialized as BackgroundResult.
        return cache.diskCache.get(key, CacheTypeToken().type)
    }
}
