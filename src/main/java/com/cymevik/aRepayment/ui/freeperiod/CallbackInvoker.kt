/*
 * Wraps a lambda so that calling this object runs it unchanged.
 */
package com.cymevik.aRepayment.ui.freeperiod

class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
