import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

private fun readStateValue(state: MutableState<String>): String = state.value

private fun readStateText(state: MutableState<String>): String = state.value

@Composable
private fun renderLoanBillHeader(
    cardVo: NewCardVo,
    billVo: MyCardBillVo,
    style: BillStyle
) {
    Column(
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        renderLoanHeaderTop(cardVo, style)
        // One row of form items, separated by thin vertical dividers
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                .height(39.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Invalid amounts become null first, so they render as "--" rather than a formatted
            // number.
            CardFormItem(
                modifier = Modifier,
                title = "贷款总额",
                value = MoneyFormat.formatWithPlaceholder(DecimalUtils.nullIfInvalid(cardVo.loanAmount), "--"),
                alignment = Alignment.CenterStart
            )
            // The three weighted dividers split the width left over after the four items equally,
            // so each divider sits centred in its own gap while the items keep their own width.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The 0x66 alpha makes the divider about 40% opaque; at 20dp it is shorter than
                // the 39dp row.
                Spacer(modifier = Modifier.width(0.5.dp).height(20.dp).background(Color(0x66CCCCCC)))
            }
            // Shows "repayPeriod/exceed", e.g. 3 and 12 give "3/12", only when both are non-null
            // and exceed is above zero; otherwise "--", so a zero or missing total never appears.
            CardFormItem(
                modifier = Modifier,
                title = "已还期数",
                value = if (cardVo.repayPeriod != null && cardVo.exceed != null && cardVo.exceed!!.toInt() > 0) {
                    "${cardVo.repayPeriod}/${cardVo.exceed}"
                } else {
                    "--"
                },
                alignment = Alignment.Center
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(0.5.dp).height(20.dp).background(Color(0x66CCCCCC)))
            }
            // Unlike the other items, this value is shown as given, with no "--" fallback.
            CardFormItem(
                modifier = Modifier,
                title = "还款日",
                value = billVo.repayDayShow,
                alignment = Alignment.Center
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(0.5.dp).height(20.dp).background(Color(0x66CCCCCC)))
            }
            // An empty remind description falls back to "--" like the other missing values.
            CardFormItem(
                modifier = Modifier,
                title = "还款周期",
                value = DateFormatter.getRemindDetailStr(cardVo.remindType).ifEmpty { "--" },
                alignment = Alignment.CenterEnd
            )
        }
    }
}

@Composable
private fun renderLoanHeaderTop(
    cardVo: NewCardVo,
    style: BillStyle
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "剩余贷款",
            color = AppTheme.colors.titleText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
    // The remaining amount also falls back to "--" when invalid.
    Text(
        text = MoneyFormat.formatWithPlaceholder(
            DecimalUtils.nullIfInvalid(cardVo.leftLoanAmount),
            placeholder = "--"
        ),
        modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
        color = Color(0xFFCC1E28),
        fontSize = 36.sp,
        fontFamily = FontFamily(Font(R.font.din_pro_bold))
    )
}
