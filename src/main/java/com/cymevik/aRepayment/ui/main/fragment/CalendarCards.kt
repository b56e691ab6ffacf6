package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.ActionCardVo
import unnamed.AppTheme
import unnamed.ImagePainters
import unnamed.formatAmount

/**
 * 首页日历的一张账单卡片：账单名、金额与还款状态. 传入 [vm] 时点击卡片打开卡片详情；
 * [showAddButton] 时在右侧显示"添加"按钮（还款计划引导浮层里展示的就是这张卡）.
 */
@Composable
fun MainCreditCard(item: CalendarBillItem, vm: CalendarVM? = null, showAddButton: Boolean = false) {
    BillCardRow(item, if (vm != null) ({ vm.onBillCardClick(item) }) else null) {
        if (showAddButton) {
            Text(
                "添加",
                modifier = Modifier
                    .border(0.5.dp, Color(0xFFFF7141), RoundedCornerShape(14.dp))
                    .clickable(enabled = vm != null) { vm?.onBillCardClick(item) }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                fontSize = 13.sp,
                color = Color(0xFFFF7141)
            )
        }
    }
}

/**
 * A bill's card row: its name, amount and repay state, clickable when [onClick] is given, with [trailing]
 * on the right (the calendar list's repay button, the guide's add button).
 */
@Composable
internal fun BillCardRow(item: CalendarBillItem, onClick: (() -> Unit)?, modifier: Modifier = Modifier, trailing: @Composable () -> Unit) {
    val bill = item.billVo
    val amountText = when {
        !bill.isKnownBillMoney -> "金额未知"
        item.isRepayBill -> "应还 ${(bill.leftRepayMoney ?: bill.billMoney).formatAmount()}"
        else -> "账单 ${bill.billMoney.formatAmount()}"
    }
    val stateText = when {
        !item.isRepayBill -> "出账日"
        bill.isRepaid -> "已还清"
        item.isOverdue -> "已逾期"
        item.isDueToday -> "今日还款"
        else -> "待还款"
    }
    Row(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(item.cardVo.showBillName, fontSize = 15.sp, color = AppTheme.colors.text)
            Text("$amountText · $stateText", fontSize = 12.sp, color = Color(0xFF999999))
        }
        trailing()
    }
}

/**
 * 示例账单（未登录或还没有卡）时今日分组里的新手指南卡片.
 */
@Composable
fun NewUserGuideCard(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("新手指南", fontSize = 15.sp, color = AppTheme.colors.text)
            Text("看看怎样添加账单、设置还款提醒", fontSize = 12.sp, color = Color(0xFF999999))
        }
        Text("去看看", fontSize = 13.sp, color = Color(0xFFFF7141))
    }
}

/**
 * 今日分组里的一张贷款操作卡片（cardType "home_loan_card"）：卡片图片，点击交给 [onClick].
 */
@Composable
fun todayAdCard(card: ActionCardVo, onClick: () -> Unit) {
    Image(
        painter = ImagePainters.rememberPainter(card.imageUrl),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(88.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop
    )
}
