package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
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

@Composable
fun ItemOverdueCard(scope: ColumnScope, vm: CardManagementVM, newCardVo: NewCardVo, myCardBillVo: MyCardBillVo, style: BillStyle) {
    Row(
        Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(newCardVo)
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // When repayDayToNow is null, both the day count and its unit are omitted.
            Text(
                "疑似逾期${myCardBillVo.repayDayToNow?.toInt()?.toString()?.plus("天") ?: ""}", color = ColorTextPrimary, fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                "还款日：${myCardBillVo.repayDayShow}",
                color = Color.Black.copy(alpha = 0.38f), fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
    itemCardDivider(style.dividerColor)
    // weight is a ColumnScope extension, so the caller's scope is needed here. This row fills the
    // column height left after the top row and divider.
    Row(
        with(scope) { Modifier.padding(start = 16.dp, end = 18.dp).weight(1f) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            "逾期未还：",
            color = AppTheme.colors.textSecondary(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        if (myCardBillVo.isKnownBillMoney) {
            Text(
                myCardBillVo.leftRepayMoney.formatWithPlaceholder(),
                Modifier.weight(100f),
                color = ColorTextPrimary,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257))
            )
        } else {
            val color = AppTheme.colors.textSecondary()
            Text(
                text = "设置逾期金额",
                modifier = Modifier
                    .alpha(0.3f)
                    .composed {
                        // Remembered outside the inner composed block so that clickable and the
                        // pressed-alpha modifier share one source. That lets the press state drive
                        // the fade.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The nested composed block gives lastClickMs its own remembered state for
                        // this text's modifier.
                        composed {
                            // Debounced click without ripple, shares the interaction source with the alpha feedback
                            var lastClickMs by remember { mutableStateOf(0L) }
                            // indication = null removes the ripple. Press feedback comes only from
                            // the alpha chained after this modifier, on top of the fixed 0.3
                            // alpha.
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true
                            ) {
                                val now = System.currentTimeMillis()
                                // Clicks within 300 ms of the last accepted one are dropped.
                                // lastClickMs starts at 0, so the first click always passes.
                                if (now - lastClickMs >= 300L) {
                                    lastClickMs = now
                                    // The bill type is cached before the step handler runs for
                                    // this card.
                                    vm.setBillTypeCache(newCardVo.myAccount, myCardBillVo.billDataType)
                                    vm.handleCardBillStep(newCardVo)
                                }
                            }
                        }.then(Modifier.alpha(interactionSource.pressedAlpha()))
                    },
                color = color,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        CellBottomActionCard(false, style.textColor, {
            vm.showDialog(CardManagementVM.DialogType.RepayDialog(newCardVo))
            vm.trackCardBill("卡片管理页_%s_右下角_%s", newCardVo, "立即还款", newCardVo.myCardBillRespVo?.billDataType)
        }) {
            Text("立即还款", color = style.textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}
