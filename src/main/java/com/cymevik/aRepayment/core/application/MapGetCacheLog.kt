/*
 * Lazily logs a key with its cachedValueMap value, read when invoked, not when built.
 */
package com.cymevik.aRepayment.core.application

class MapGetCacheLog(private val key: String) : () -> String {
    override fun invoke(): String {
        return "Map get cache>>> key: $key value:${MethodProxy.cachedValueMap[key]}"
    }
}
