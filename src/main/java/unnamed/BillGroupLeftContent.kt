/*
 * Renders the left-hand date block of a bill group in Compose, choosing the layout from the bill's
 * runtime type. Credit-card bills show a bold month followed by "月", with a subtitle below. Loan
 * or life-card bills pick a date format from the card's remind type, which defaults to 3 when it
 * is null. The two private span lambdas give every number and unit the same styling inside each
 * AnnotatedString builder. Nothing is drawn when the bill is neither type.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

@Composable
fun BillGroupLeftContent(billGroup: BillGroup, newCardVo: NewCardVo) {
    val bill = billGroup.billInfo
    if (bill is CreditCardBillInfo) {
        Row(verticalAlignment = Alignment.Top) {
            Text(
                buildAnnotatedString {
                    // A null month is shown as "--" rather than the text "null".
                    boldSpan((bill.month?.toString() ?: "--"))
                    mediumSpan("月")
                }
            )
        }
        Text(
            text = billGroup.billInfo.subtitle,
            modifier = Modifier.padding(top = 4.dp),
            color = AppTheme.colors.subtitleText,
            fontSize = 12.sp
        )
    } else if (bill is LoanOrLifeCardBillInfo) {
        // A missing remind type is treated as 3
        val remindType = newCardVo.remindType ?: 3
        Row(verticalAlignment = Alignment.Top) {
            // Remind types other than 1, 2, 3 and 6 (for example 4) leave this Row empty. The
            // subtitle below is still shown, because only type 6 suppresses it.
            when (remindType) {
                1 -> {
                    Text(
                        buildAnnotatedString {
                            boldSpan(bill.endMonth)
                            mediumSpan("月")
                            boldSpan(bill.endDay)
                            mediumSpan("日")
                        }
                    )
                }

                // Type 2 renders a range. For example, beginMonth "3", beginDay "1", endMonth "3"
                // and endDay "31" give "3月1日-3月31日", with the dash in the separator color at 14sp.
                2 -> {
                    Text(
                        buildAnnotatedString {
                            boldSpan(bill.beginMonth)
                            mediumSpan("月")
                            boldSpan(bill.beginDay)
                            mediumSpan("日")
                            withStyle(
                                SpanStyle(
                                    color = AppTheme.colors.separatorText,
                                    fontSize = 14.sp,
                                )
                            ) {
                                append("-")
                            }
                            boldSpan(bill.endMonth)
                            mediumSpan("月")
                            boldSpan(bill.endDay)
                            mediumSpan("日")
                        }
                    )
                }

                3 -> {
                    Text(
                        buildAnnotatedString {
                            boldSpan(bill.endMonth)
                            mediumSpan("月")
                        }
                    )
                }
                // Type 6 shows only the begin year followed by "年", and the subtitle check below
                // skips the subtitle for this type.
                6 -> {
                    Text(
                        buildAnnotatedString {
                            val date = bill.beginYear
                            boldSpan(date)
                            mediumSpan("年")
                        }
                    )
                }
            }
        }
        if (remindType != 6) {
            Text(
                text = billGroup.billInfo.subtitle,
                modifier = Modifier.padding(top = 4.dp),
                color = AppTheme.colors.subtitleText,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * This is a composable extension lambda, so it can read AppTheme.colors while appending. Numbers
 * use a bold 20sp monospace face, so the digits keep equal widths.
 */
private val boldSpan: @Composable AnnotatedString.Builder.(String) -> Unit = {
    withStyle(SpanStyle(
        fontFamily = FontFamily.Monospace,
        color=AppTheme.colors.valueText,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
    )){
        append(it)
    }
}
/**
 * Unit characters use a 16sp medium weight in the unit color. In "12月", for example, the "月" sits
 * smaller and lighter beside the bold number.
 */
private val mediumSpan: @Composable AnnotatedString.Builder.(String) -> Unit = {
    withStyle(SpanStyle(
        color=AppTheme.colors.unitText,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
    )){
        append(it)
    }
}
