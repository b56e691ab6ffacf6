/*
 * Orders bill item configs by ascending sortKey, using compareValues.
 */
package com.beltezo.sms.ui.addbill.vm

import unnamed.BillItemConfig

class ConfigSortComparator : Comparator<BillItemConfig> {
    override fun compare(o1: BillItemConfig, o2: BillItemConfig): Int {
        return compareValues(o1.sortKey, o2.sortKey)
    }
}
