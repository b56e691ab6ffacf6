/*
 * Passes on only indices of zero or more, so the -1 that ScrollIndexProvider returns is never
 * forwarded.
 */
package com.cymevik.aRepayment.ui.main.fragment

import kotlinx.coroutines.flow.FlowCollector

class NonNegativeIndexCollector(private val collector: FlowCollector<Int>): FlowCollector<Int> {
    override suspend fun emit(value: Int): Unit {
        value.let {
            if (it >= 0) {
                collector.emit(it)
            }
        }
    }
}
