/*
 * Compares bill groups by their time field using compareValues, which places a null time before
 * any value.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.CalendarBillGroup

/**
 * 按时间升序排列
 */
internal class ValueComparator : Comparator<CalendarBillGroup> {
    override fun compare(o1: CalendarBillGroup, o2: CalendarBillGroup): Int {
        return compareValues(o1.time, o2.time)
    }
}
