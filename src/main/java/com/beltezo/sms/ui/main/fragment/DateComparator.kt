package com.beltezo.sms.ui.main.fragment

import java.util.Comparator
import unnamed.DayBills

class DateComparator<T> : Comparator<DayBills> {
    override fun compare(o1: DayBills, o2: DayBills): Int {
        // Orders DayBills by ascending date; equal dates compare as zero.
        return compareValues(o1.date, o2.date)
    }
}
