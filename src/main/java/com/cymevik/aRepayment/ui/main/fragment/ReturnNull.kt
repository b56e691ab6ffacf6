/*
 * A singleton mapper that discards its argument and returns null.
 */
package com.cymevik.aRepayment.ui.main.fragment

/**
 * 始终返回 null.
 */
object ReturnNull : (Any?) -> Any? {
    override fun invoke(
        p: Any?
    ): Any? {
        return null
    }

}
