/*
 * Key function that ignores its argument and returns null for any item.
 */
package com.cymevik.aRepayment.ui.freeperiod

object ItemKeyNone : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
