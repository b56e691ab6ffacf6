/*
 * Maps an index to mapper(items[index]); an index outside items throws IndexOutOfBoundsException.
 */
package com.cymevik.aRepayment.ui.main.fragment

/**
 * 按下标取出元素后交给 [mapper] 映射.
 */
class IndexedMapper(
    val mapper: (Any?) -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(
        p: Int
    ): Any? {
       return mapper(items[p])
    }

}
