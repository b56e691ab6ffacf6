package com.beltezo.sms.ui.main.fragment

import unnamed.AppLog
import unnamed.DateUtil
import unnamed.GuideLoanItem

object GuideLoanItemFinder {
    fun find(vm: CalendarVM): Any? {
        val dayCells = vm.uiState.value.dayCells
        val indexed = dayCells.mapIndexed { i, v -> Pair(i, v) }
        // 找到所有含有贷款卡账单的日期 index
        val indices = indexed.filter { pair ->
            pair.second.items.mapNotNull {
                if (it.bill.cardType == 2) {
                    it
                } else {
                    null
                }
            }.isNotEmpty()
        }
        // 找出距离今日最近的 index
        val data = indices.minByOrNull {
            // Distance from today's start in millis; on a tie minByOrNull keeps the earlier cell
            // in list order.
            val currentDay = DateUtil.dayStart(System.currentTimeMillis())
            val diff = it.second.date - currentDay
            val abs = Math.abs(diff)
            abs
        } ?: return null
        val idx = data.second.items.indexOfFirst { it.bill.cardType == 2 }
        if (idx >= 0) {
            // uiState is read again, and a guide is returned only if that index still holds an
            // equal cell.
            if (vm.uiState.value.dayCells[data.first] == data.second) {
                return GuideLoanItem(
                    data.first,
                    idx,
                    data.second.items[idx],
                    data.second
                )
            } else {
                AppLog.w("CalendarVM", "Data index not equal: $data")
            }
        } else {
            AppLog.w("CalendarVM", "Not fond loan card!!!! data: $data")
        }
        return null
    }
}
