package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

// Header of the life bill detail: the top part followed by a row with repay day, bill type and repay period.
@Composable
fun LifeBillDetailHeader(
    newCard: NewCardVo,
    myCardBill: MyCardBillVo,
    displayState: BillStyle,
    onAction: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部信息
        LifeDetailHeaderTop(
            card = newCard,
            bill = myCardBill,
            style = displayState,
            onEdit = onAction
        )

        // 底部：还款日、账单类型、还款周期
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .height(39.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 还款日：remindType 为 2 时由到期日推出，否则直接使用 repayDayShow
            val repayDayText = remember(newCard, myCardBill) {
                // With remindType 2 the repay day is shown as a weekday ("每" plus its name) taken
                // from paymentDueDate. A null due date, an exception from toLong or the weekday
                // lookup, or an empty result all show "--".
                val value = if (newCard.remindType == 2) {
                    myCardBill.paymentDueDate?.let { due ->
                        runCatching { "每${DateUtil.getWeekdayNameOf(due.toLong())}" }.getOrNull()
                    }.orEmpty().ifEmpty { "--" }
                } else {
                    // Unlike the weekly branch, this value is used as is, with no "--" fallback.
                    myCardBill.repayDayShow
                }
                // Because remember is keyed on newCard and myCardBill, the text is recomputed only
                // when either object changes.
                mutableStateOf(value)
            }
            CardFormItem(
                modifier = Modifier,
                label = "还款日",
                value = repayDayText.value,
                alignment = Alignment.CenterStart
            )
            // 分割线（0.5dp，颜色 #66CCCCCC，居中）
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // This divider's Row has weight 1f, as does the second one, so they share the
                // spare width equally. That leaves the three items at the start, middle and end of
                // the row.
                Spacer(
                    modifier = Modifier
                        .width(0.5.dp)
                        .height(20.dp)
                        .background(Color(0x66CCCCCC))
                )
            }
            CardFormItem(
                modifier = Modifier,
                label = "账单类型",
                value = newCard.showBillName,
                alignment = Alignment.Center
            )
            // 分割线（0.5dp，颜色 #66CCCCCC，居中）
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(
                    modifier = Modifier
                        .width(0.5.dp)
                        .height(20.dp)
                        .background(Color(0x66CCCCCC))
                )
            }
            // 还款周期
            val repayPeriodText = RepayPeriodLabels.repayPeriodName(newCard.remindType)
            // An empty period name is shown as "--", like the repay day.
            CardFormItem(
                modifier = Modifier,
                label = "还款周期",
                value = repayPeriodText.ifEmpty { "--" },
                alignment = Alignment.CenterEnd
            )
        }
    }
}
