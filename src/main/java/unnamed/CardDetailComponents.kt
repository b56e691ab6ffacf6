package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.R

/**
 * Draws one transaction row: logo, category name, summary and date, then the amount.
 */
@androidx.compose.runtime.Composable
fun transCard(
    a: TransactionVo,
) {
    // Fixed 64dp height keeps every transaction row the same size, so the category name is held to
    // one line with an ellipsis.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ThemeColors.cardBackground())
            .height(64.dp)
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Logo
        Image(
            painter = painterResource(R.drawable.ic_no_trans),
            contentDescription = null,
            modifier = Modifier
                .size(26.dp)
        )

        // 分类名称和描述
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 分类名称
            Text(
                text = a.categoryName ?: "",
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // 描述和日期
            Row(
                modifier = Modifier.padding(top = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null summary renders as an empty string, so the date below still shows,
                // starting 6dp from wherever the summary ends.
                Text(
                    text = a.shopName ?: "",
                    color = ThemeColors.textColor(),
                    fontSize = 12.sp
                )

                Text(
                    text = a.tradeDate.orEmpty().take(10),
                    modifier = Modifier.padding(start = 6.dp),
                    color = ThemeColors.textColor(),
                    fontSize = 12.sp
                )
            }
        }


        // Placed after the weighted column, the amount keeps its natural width at the row's end;
        // isTypeOne() picks the highlight color, every other transaction the normal color.
        Text(
            text = a.money.formatAmount(),
            color = if ((a.money?.signum() ?: 0) < 0) ThemeColors.highlightTextColor() else ThemeColors.normalTextColor(),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.phone))
        )
    }
}
