/*
 * Orders credit cards by freeDays, largest first, by swapping compareValues arguments.
 */
package com.cymevik.aRepayment.ui.freeperiod

import unnamed.CreditVo

class CreditDescComparator :Comparator<CreditVo>{
    override fun compare(o1: CreditVo, o2: CreditVo): Int {
       return compareValues(o2.freeDays, o1.freeDays)
    }
}
