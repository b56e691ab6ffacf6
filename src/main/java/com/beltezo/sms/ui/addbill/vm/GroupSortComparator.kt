/*
 * Orders bill groups by ascending sortKey, using compareValues.
 */
package com.beltezo.sms.ui.addbill.vm

import unnamed.BillGroup

class GroupSortComparator : Comparator<BillGroup> {
    override fun compare(o1: BillGroup, o2: BillGroup): Int {
        return compareValues(o1.sortKey, o2.sortKey)
    }
}
