/*
 * Orders bill items by ascending sortKey, using compareValues.
 */
package com.beltezo.sms.ui.addbill.vm

import unnamed.BillItem

class ItemSortComparator : Comparator<BillItem> {
    override fun compare(o1: BillItem, o2: BillItem): Int {
        return compareValues(o1.sortKey, o2.sortKey)
    }
}
