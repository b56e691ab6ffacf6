package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.alphaClick

/**
 * Card item with the pending bill on top and the repaid amount of the last bill below.
 */
@Composable
fun ColumnScope.ItemRepaidAndPendingBillCard(
    vm: CardManagementVM,
    newCardVo: NewCardVo,
    billVo: MyCardBillVo,
    billStyle: BillStyle
) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        cellTopStartContent(newCardVo)
        CellTopPendingBill(billVo)
    }

    // The top row has a fixed 67dp height, and the bottom row fills the rest of the column through
    // weight(1F).
    itemCardDivider(billStyle.dividerColor)

    // ── 底部区域 ──
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1F),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (billVo.lastBillRespVo != null) {
            // A repay day still in the future means the last bill belongs to the current period,
            // so it is labelled as this period's repayment; otherwise it is labelled as the
            // previous period.
            if (billVo.lastBillRespVo.repayDayIsFuture) {
                if (billVo.lastBillRespVo.isKnownBillMoney()) {
                    Text(
                        text = "本期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = billVo.lastBillRespVo.billMoney.toMoneyString(),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    )
                } else {
                    Text(
                        text = "本期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // With no known amount for a current bill, this dimmed prompt opens the dialog
                    // that sets the bill amount for this card and bill.
                    Text(
                        text = "设置账单金额",
                        modifier = Modifier
                            .alpha(0.3f)
                            .alphaClick {
                                vm.showDialog(
                                    CardManagementVM.DialogType.SetBillMoneyDialog(
                                        newCardVo,
                                        billVo
                                    )
                                )
                            },
                        color = AppTheme.colors.textPrimary,
                        fontSize = 12.sp,
                    )
                }
            } else {
                if (billVo.lastBillRespVo.isKnownBillMoney()) {
                    Text(
                        text = "上期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = billVo.lastBillRespVo.billMoney.toMoneyString(),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    )
                } else {
                    // For a past repay day, an unknown amount shows the settled message rather
                    // than an amount prompt.
                    Text(
                        text = "上期账单已结清",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

        } else {
            // With no last bill, the amount display is handed to the shared cell.
            CellBottomShowBillMoney(
                vm,
                newCardVo = newCardVo,
                billVo = billVo,
                false,
            )
        }

        // The weighted spacer with fill set to true pushes the action card to the row's end;
        // without it the card would sit right after the text.
        Spacer(modifier = Modifier.weight(1F, true))

        // The action card appears only in the same case as the "this period" labels: a last bill
        // exists and its repay day is in the future.
        if (billVo.lastBillRespVo != null && billVo.lastBillRespVo.repayDayIsFuture) {
            CellBottomActionCard(
                false,
                color = billStyle.textColor,
                onClick = {
                    vm.showDialog(
                        CardManagementVM.DialogType.RepayDialog(newCardVo)
                    )
                },
                content = CardManagementLambdas.instance.settledBadgeRow,
            )
        }
    }
}
