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

// Pending bill card: card info with the days until the next bill, a divider,
// and the bottom row with the bill amount.
@Composable
fun ColumnScope.ItemPendingBillCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, billStyle: BillStyle) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        cellTopStartContent(vo)
        // IntrinsicSize.Max sizes the column to its wider text line, so End alignment right-aligns
        // both lines.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // Text is "--后出账单" when billDayToNow is null, "今日出账单" when it is 0, and otherwise the
            // count plus "天后出账单", e.g. 3 gives "3天后出账单".
            Text(
                text = (if (billVo.billDayToNow == null) {
                    "--后"
                } else if (billVo.billDayToNow == 0) {
                    "今日"
                } else {
                    billVo.billDayToNow.toString() + "天后"
                }) + "出账单",
                color = AppTheme.colors.titleText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "账单日：" + billVo.billDayShow,
                modifier = Modifier.padding(top = 2.dp),
                color = Color.Black.copy(alpha = 0.38f),
                fontSize = 12.sp
            )
        }
    }
    itemCardDivider(billStyle.dividerColor)
    // weight(1f) needs the enclosing ColumnScope, which is why this is a ColumnScope extension;
    // the row fills whatever height the column has left below the fixed 67dp top row and the
    // divider.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CellBottomShowBillMoney(vm,vo,billVo, false)
        // The trailing spacer takes the leftover width, keeping the bill amount at the start.
        Spacer(modifier = Modifier.weight(1f))
    }
}
