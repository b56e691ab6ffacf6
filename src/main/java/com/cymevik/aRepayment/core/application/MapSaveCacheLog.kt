/*
 * Lazily logs a key and the value given when this was built.
 */
package com.cymevik.aRepayment.core.application

class MapSaveCacheLog(private val key: String, private val value: Any) : () -> String {
    override fun invoke(): String {
        return "Map save cache>>> key: $key value:$value"
    }
}
