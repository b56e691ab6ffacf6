package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.alphaClick

@Composable
fun ItemCardDivider(color: Color) {
    // The line is 0.5dp high and drawn at 20% of the style colour's opacity.
    Spacer(
        modifier = Modifier
            .padding(start = 12.dp, top = 4.dp, end = 12.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color.copy(alpha = 0.2f))
    )
}

@Composable
fun ItemCurrentRepaidCard(
    scope: ColumnScope,
    vm: CardManagementVM,
    newCardVo: NewCardVo,
    myCardBillVo: MyCardBillVo,
    style: BillStyle,
) {
    //顶部内容
    Row(
        modifier = Modifier
            .padding(
                start = 12.dp,
                end = 18.dp,
            )
            .height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(scope = this, newCardVo)
        // IntrinsicSize.Max sizes this column to its widest line, so both right-aligned texts end
        // at the same edge.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = "本期已结清",
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "还款日：${myCardBillVo.repayDayShow}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.Black.copy(alpha = 0.38f),
                fontSize = 12.sp
            )
        }
    }
    ItemCardDivider(style.dividerColor)
    //底部内容
    Row(
        modifier = with(scope) {
            Modifier
                .padding(start = 16.dp, end = 18.dp)
                .weight(1f)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "本期账单：",
            color = AppTheme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // When the bill amount is unknown, a faded tap target is shown instead, which opens the
        // custom-bill dialog.
        if (myCardBillVo.isKnownBillMoney()) {
            Text(
                modifier = Modifier,
                text = myCardBillVo.billMoney.formatMoney(),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
            )
        } else {
            Text(
                modifier = Modifier
                    .alpha(0.3f)
                    .alphaClick {
                        vm.showDialog(CardManagementVM.DialogType.CustomCardBill(newCardVo, myCardBillVo))
                        // The event name is filled from the card, the bill label and the bill data
                        // type.
                        vm.trackCardBill(
                            "卡片管理页_%s_自定义账单金额_%s",
                            newCardVo,
                            getBillShowByBillMoney(myCardBillVo),
                            myCardBillVo.billDataType
                        )
                    },
                text = "设置账单金额",
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp
            )
        }
        // Takes all free width, so the action button always sits at the right end of the row.
        Spacer(
            modifier = Modifier.weight(1.0f)
        )
        CellBottomActionCard(
            false,
            style.textColor,
            {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(newCardVo))
                // The bill data type here comes from the card's own response and may be null,
                // unlike the value from myCardBillVo used above.
                vm.trackCardBill("卡片管理页_%s_右下角_%s", newCardVo, "已结清", newCardVo.myCardBillRespVo?.billDataType)
            },
        ) {
            Text(text = "去还款")
        }
    }
}
