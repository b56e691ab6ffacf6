package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AppTheme
import unnamed.CalendarBillGroup
import unnamed.DateUtil

/**
 * One day of the calendar's bill list: the date header ("今日" for today, bold when it is the selected
 * day) and a row per bill of that day. A row opens the card's detail (the example cards show the
 * example-bill notice instead); its button sets the bill amount while it is unknown, else starts the
 * repayment of a bill still due.
 */
@Composable
fun ExampleBillGroupItem(group: CalendarBillGroup, selectTime: Long, vm: CalendarVM) {
    val uiState by vm.uiState.collectAsState()
    val density = LocalDensity.current.density
    if (group.billList.isEmpty() && !group.isToday) return
    val selected = group.time == DateUtil.getStartOfDay(selectTime)
    Row(
        modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            if (group.isToday) "今日(${group.showTime})" else group.showTime,
            fontSize = 12.sp,
            color = AppTheme.colors.text,
            fontWeight = if (selected) FontWeight.W500 else FontWeight.Normal
        )
    }
    group.billList.forEach { item ->
        val bill = item.billVo
        // a row wholly on screen (not clipped by the list) may open the guide over it
        val shown = Modifier.onGloballyPositioned {
            if (it.boundsInWindow().height >= it.size.height) vm.checkLoanPlanGuide(item, (it.positionInWindow().y / density).toInt())
        }
        BillCardRow(item, { if (uiState.isDemoCard) vm.dismissDialog() else vm.onBillCardClick(item) }, shown) {
            val action: (() -> Unit)? = when {
                uiState.isDemoCard -> null
                !bill.isKnownBillMoney -> ({ vm.showSetBillDialog(item) })
                item.isRepayBill && !bill.isRepaid -> ({ vm.startRepay(item) })
                else -> null
            }
            if (action != null) {
                Text(
                    if (!bill.isKnownBillMoney) "设置金额" else "还款",
                    modifier = Modifier
                        .background(Color(0xFFFF7141), RoundedCornerShape(14.dp))
                        .clickable(onClick = action)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    fontSize = 13.sp,
                    color = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * The list when the shown month has no bill: a notice and, when asked for, the way to add one.
 */
@Composable
fun CalendarEmptyContent(modifier: Modifier, vm: CalendarVM, showAddBill: Boolean) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("本月暂无账单", fontSize = 14.sp, color = Color(0xFF999999))
        if (showAddBill) {
            Text(
                "添加账单",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .background(Color(0xFFFF7141), RoundedCornerShape(20.dp))
                    .clickable { vm.dispatchEvent(CalendarVM.CalendarAction.OpenHome) }
                    .padding(horizontal = 32.dp, vertical = 10.dp),
                fontSize = 14.sp,
                color = Color.White
            )
        }
    }
}
