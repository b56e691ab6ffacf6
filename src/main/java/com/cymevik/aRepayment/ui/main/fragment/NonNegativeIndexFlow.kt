/*
 * Wraps an index flow so that collectors see only values of zero or above, filtered by
 * NonNegativeIndexCollector.
 */
package com.cymevik.aRepayment.ui.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNegativeIndexFlow(private val source: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>): Unit {
        source.collect(NonNegativeIndexCollector(collector))
    }
}
