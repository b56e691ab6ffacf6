package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.rippleClickable

// region 账单异常
/**
 * 还款日未知：待还款的异常卡片
 */
@Composable
private fun ColumnScope.ItemRepayDayUnknownCard(
    vm: CardManagementVM,
    item: NewCardVo,
    bill: MyCardBillVo,
    style: BillStyle
) {
    Row(
        Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        cellTopStartContent(item)
        CardTitleTrailing()
    }
    itemCardDivider(style.dividerColor)
    Row(
        Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CardBillInfo(vm, item, bill)
        // The spacer pushes the action button to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        // 部分还款后显示“继续还款”
        val actionText = if (bill.isRepayPart) "继续还款" else "立即还款"
        CardActionButton(
            false,
            style.actionColor,
            {
                vm.showDialog(
                    CardManagementVM.DialogType.RepayDialog(item)
                )
                vm.trackCardBill(
                    "卡片管理页_%s_右下角_%s",
                    item,
                    actionText,
                    item.myCardBillRespVo?.billDataType
                )
            }
        ) {
            Text(
                text = actionText,
                color = style.actionColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
// endregion

// region 添加更多卡片
@Composable
private fun AddMoreCard(onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .rippleClickable(onClick = onClick)
            .background(CardBackgroundColor)
            .padding(start = 16.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "添加更多账单卡片",
            color = LabelTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(AppIcons.addMoreIcon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(LabelTextColor)
        )
    }
}
// endregion

// region 还款天数文字
/**
 * 还款天数文字，今天及两天内高亮显示
 */
@Stable
fun MyCardBillVo.buildRepayDayText(): AnnotatedString = buildAnnotatedString {
    // For example, 0 gives "今天还款" and 5 gives "5天内还款"; null has no count, so it shows placeholder
    // dashes.
    val days = repayDayToNow
    if (days == null) {
        append("--内")
    } else if (days == 0) {
        withStyle(SpanStyle(color = WarningColor)) {
            append("今天")
        }
    } else if (days <= 2) {
        withStyle(SpanStyle(color = WarningColor)) {
            append("${days}天内")
        }
    } else {
        append("${days}天内")
    }
    // Every branch ends with the same suffix, so each branch only builds the day part.
    append("还款")
}
// endregion
