/*
 * Lazily builds a log message for a key skipped outside the foreground.
 */
package com.cymevik.aRepayment.core.application

class IgnoredForegroundLog(private val key: String) : () -> String {
    override fun invoke(): String {
        return "App not isAppForeground, ignore key: $key"
    }
}
