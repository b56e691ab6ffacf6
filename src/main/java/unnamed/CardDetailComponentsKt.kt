package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

/**
 * Adds the header row for this bill group, plus, only while expanded, the date row and one item
 * per transaction.
 */
fun billGroupContent(
    scope: LazyListScope,
    cardVo: NewCardVo?,
    billGroup: BillGroup,
    onToggle: () -> Unit
) {
    val transList = billGroup.transList
    scope.item {
        // Turns the arrow from 0° to 180° when expand flips; the angle is applied to the toggle
        // icon through rotate.
        val arrowExpandAngle by animateFloatAsState(
            targetValue = if (billGroup.expand) 180f else 0f,
            label = "Bill Expand"
        )
        Row(
            Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(AppTheme.colors.background)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 takes the width left over, which pushes the title column and icon to the
            // end of the row.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (cardVo != null) {
                    cardSectionHeader(billGroup, cardVo)
                }
            }
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    billGroup.billInfo.title,
                    color = AppTheme.colors.title,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.dm_sans_bold))
                )
                val statusCode = billGroup.billInfo.statusCode
                var typeTextColor = AppTheme.colors.body
                // Only status -1 changes the label colour. Any code other than 0, 2 or -1 falls
                // back to the generic label.
                val typeStr = when (statusCode) {
                    0 -> "本期账单"
                    2 -> "未出账单"
                    -1 -> {
                        typeTextColor = Color(0xFFF95C06)
                        "疑似逾期"
                    }

                    else -> "账单金额"
                }
                Text(
                    typeStr,
                    modifier = Modifier.padding(top = 4.dp),
                    color = typeTextColor,
                    fontSize = 12.sp
                )
            }
            // Only credit-card bills get the toggle icon, so other bill types cannot be expanded
            // from this header.
            if (billGroup.billInfo is CardBillInfo.CreditCard) {
                Image(
                    painterResource(IconResources.triangleDownSquareIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .clickableAlpha {
                            // Toggles first, then starts repayment only when a card is present. A
                            // null cardVo still toggles.
                            onToggle.invoke()
                            if (cardVo != null) {
                                cardVo.startRepayment(billGroup.billInfo)
                            }
                        }
                        .padding(start = 10.dp, top = 5.dp, bottom = 5.dp)
                        .size(16.dp)
                        .rotate(arrowExpandAngle)
                )
            }
        }
    }
    if (billGroup.expand) {
        scope.item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SectionBackgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(34.dp)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "出账日期: " + billGroup.billInfo.billDate,
                        color = HintTextColor,
                        fontSize = 10.sp
                    )
                    Spacer(Modifier.weight(1f))
                    Text(
                        "还款日期: " + billGroup.billInfo.repayDate,
                        color = HintTextColor,
                        fontSize = 10.sp
                    )
                }
                // Padding comes before background, so this divider also starts 16dp from the left
                // edge.
                Spacer(
                    Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(AppTheme.colors.divider)
                )
            }
        }
        // 交易列表
        if (transList == null) {
            // A null list and an empty list are kept apart: null shows the placeholder, and an
            // empty list shows the empty-transaction item.
            scope.placeholder()
        } else if (transList.isEmpty()) {
            scope.emptyTransaction()
        } else {
            scope.itemsIndexed(transList) { index, it ->
                transCardWrapper(item = it)
                // Draws a divider after every row except the last. With 3 rows, dividers follow
                // indexes 0 and 1.
                if (transList.size - 1 != index) {
                    // Padding sits between the two backgrounds. The section colour fills the full
                    // width, while the divider colour starts 16dp in, so the line looks inset.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(SectionBackgroundColor)
                            .padding(start = 16.dp)
                            .background(AppTheme.colors.divider)
                    )
                }
            }
        }
    }
}
