/*
 * Draws one day of the calendar list: a date header, the newbie guide card, one card per bill,
 * then today's loan action cards. The renderer holds the day groups, the view model and the UI
 * state, and is called once per list index. It reads uiState.value while composing, so a state
 * change recomposes the item.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.AdMonitorReporter
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.CalendarBillGroup
import unnamed.EventReportEffect

class CalendarItemRenderer(
    private val items: List<CalendarBillGroup>,
    private val vm: CalendarVM,
    private val uiState: State<CalendarUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, since items[index] throws if it is out of range.
        val item = items[index]
        // The date header is shown only when the day has bills or today's action cards
        if (item.billList.isNotEmpty() || (item.isToday && !(uiState.value.actionCardList.isNullOrEmpty())))
        {
            // The header is a single row, so the today label and the date in brackets sit side by
            // side.
            Row(
                modifier = Modifier.padding(start = 12.dp, end = 0.dp, top = 12.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (item.isToday) {
                    Text(
                        "今日",
                        fontSize = 12.sp,
                        color = AppTheme.colors.todayText,
                        fontWeight = FontWeight.W500
                    )
                    Text(
                        "(${item.showTime})",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        color = AppColors.dateText()
                    )
                } else {
                    Text(item.showTime, fontSize = 12.sp, color = AppColors.dateText())
                }
            }
        }
        // The guide card appears only on today's row and only while the state's isDemoCard flag is
        // set. The exposure effect is keyed by the view model's hash code.
        if (item.isToday && uiState.value.isDemoCard) {
            NewUserGuideCard(onClick = NewbieGuideClick(vm))
            Spacer(modifier = Modifier.height(10.dp))
            EventReportEffect(vm.hashCode(), NewbieGuideExpose())
        }
        // Each bill gets its own card followed by a 10dp gap, and an empty billList draws nothing
        // here.
        item.billList.forEach {
            MainCreditCard(it, vm, false)
            Spacer(modifier = Modifier.height(10.dp))
        }
        if (item.isToday && !uiState.value.actionCardList.isNullOrEmpty()) {
            uiState.value.actionCardList?.forEach {
                // Only the "home_loan_card" type is drawn, and any other card type is skipped
                // without leaving a gap.
                when (it.cardType) {
                    "home_loan_card" -> {
                        // The exposed flag is set on the card object itself. Because of this,
                        // recomposing the row does not report the card's exposure monitors a
                        // second time.
                        if (!it.exposed) {
                            it.exposed = true
                            AdMonitorReporter.reportList(it.exposeMonitors)
                        }
                        todayAdCard(it, CardClickAction(vm, it))
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    else -> Unit
                }

            }
        }
    }
}
