package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

/**
 * Card variant for a bill whose repay day is unknown. It has the same layout and repay action as
 * the need-repay card, but with a placeholder repay-day cell.
 */
@Composable
private fun ColumnScope.ItemHistoryAllUnknownCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, colorStyle: BillStyle) {
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(vo)
        cellTopUnknownRepayDay()
    }
    itemCardDivider(colorStyle.dividerColor)
    // weight(1f) makes this row take the column height left after the 67dp top row and the
    // divider.
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 18.dp).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // showAmount = false hides the bill amount here, unlike the need-repay card, which uses
        // the default.
        cellBottomShowBillMoney(vm, vo, billVo, showAmount = false)
        // The weighted spacer pushes the action button to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The same label string goes to the tracking call, so the logged event matches the text
        // the user tapped.
        val buttonText = if (billVo.isRepayPart) "继续还款" else "立即还款"
        CellBottomActionCard(
            false,
            onClick = {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(vo))

                vm.trackCardBill("卡片管理页_%s_右下角_%s", vo, buttonText, vo.myCardBillRespVo?.billDataType)
            },
            color = colorStyle.textColor
        ) { 
            Text(text = buttonText, color = colorStyle.textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Card variant for a bill due for repayment, showing the repay-day text and the repay date.
 */
@Composable
private fun ColumnScope.ItemNeedRepayCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, colorStyle: BillStyle) {
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(vo)
        // IntrinsicSize.Max sizes the column to its widest text, so both lines stay right-aligned
        // to the same edge.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = buildRepayDayText(billVo),
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "还款日：${billVo.repayDayShow}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.Black.copy(alpha = 0.38f),
                fontSize = 12.sp
            )
        }
    }
    itemCardDivider(colorStyle.dividerColor)
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 18.dp).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellBottomShowBillMoney(vm, vo, billVo)
        Spacer(modifier = Modifier.weight(1f))
        // read only; the value is not used
        billVo.billDayToNow?.toInt()
        val buttonText = if (billVo.isRepayPart) "继续还款" else "立即还款"
        
        CellBottomActionCard(
            false,
            onClick = {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(vo))

                vm.trackCardBill("卡片管理页_%s_右下角_%s", vo, buttonText, vo.myCardBillRespVo?.billDataType)
            },
            color = colorStyle.textColor
        ) {
            Text(text = buttonText, color = colorStyle.textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}
