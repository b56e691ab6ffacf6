/*
 * Maps a list index to a key by applying mapper to that item.
 */
package com.cymevik.aRepayment.ui.freeperiod

class ItemKeyMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
