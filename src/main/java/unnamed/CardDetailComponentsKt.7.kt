package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

// Header at the top of the life detail view: the status label and tag, the
// amount line and the edit button.
@Composable
fun LifeDetailHeaderTop(
    card: NewCardVo,
    bill: MyCardBillVo,
    style: CardStyle,
    onEdit: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on card and bill, so the label is rebuilt when either changes. billDataType 1 wins
        // over repaid and partial-repay state.
        val stateText = remember(card, bill) {
            mutableStateOf(
                if (bill.billDataType == 1) {
                    "逾期未还"
                } else {
                    // The partial-repay label needs both conditions: not repaid and partly repaid.
                    if (!bill.isRepaid && bill.isRepayPart) {
                        "剩余应还"
                    } else {
                        "本期账单"
                    }
                }
            )
        }
        Text(
            text = readStateValue(stateText),
            color = AppTheme.currentColors.labelText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // A repaid bill always shows the fixed green tag, so the day-count tag is built only for
        // unpaid bills.
        if (bill.isRepaid) {
            Box(
                modifier = Modifier
                    .padding(
                        start = 6.dp
                    )
                    .height(18.dp)
                    .background(Color(0xFF79C27A), RoundedCornerShape(4.dp))
                    .padding(
                        horizontal = 4.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "已结清",
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        } else {
            // Keyed on bill only, so a card change alone keeps the old tag text.
            val tagText = remember(bill) {
                val repayDayToNow = bill.repayDayToNow
                mutableStateOf(
                    if (bill.billDataType == 1) {
                        "疑似逾期"
                    } else {
                        when {
                            // A null or negative day count shows "--". Zero gets the same-day
                            // label, and 3 shows "3日内还款".
                            repayDayToNow == null || repayDayToNow < 0 -> {
                                "--"
                            }

                            repayDayToNow == 0 -> {
                                "今日还款"
                            }

                            else -> {
                                "${repayDayToNow}日内还款"
                            }
                        }
                    }
                )
            }
            Box(
                modifier = Modifier
                    .padding(
                        start = 6.dp
                    )
                    .height(18.dp)
                    .background(AppColors.tagBackground(), RoundedCornerShape(4.dp))
                    .padding(
                        horizontal = 4.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = readStateText(tagText),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
    }
    Row(
        modifier = Modifier
            .padding(
                top = 8.dp
            ),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = if (bill.isRepaid) {
                MoneyFormat.formatWithPlaceholder(bill.billMoney, "--")
            } else {
                MoneyFormat.formatWithPlaceholder(bill.leftRepayMoney, "--")
            },
            modifier = Modifier.alignByBaseline(),
            color = style.textColor,
            fontSize = 36.sp,
            fontFamily = FontFamily(Font(R.font.dsd362160))
        )

        // The weighted spacer takes the free width, pushing the edit button to the row's end.
        Spacer(Modifier.weight(1f))
        val backgroundColor = AppColors.circleBackground()
        Box(
            modifier = Modifier
                .padding(
                    top = 10.dp
                )
                .size(32.dp, 24.dp)
                .background(backgroundColor, CircleShape)
                // Clickable that fades while pressed
                .composed {
                    // One interaction source is shared by clickable and pressedAlpha, so the fade
                    // follows this button's own press state.
                    val interactionSource =
                        remember {
                            MutableInteractionSource()
                        }
                    Modifier
                        .composed {
                            // Ignores clicks that follow the previous one within 300 ms
                            val lastClickTime = remember { mutableStateOf(0L) }
                            // With no indication, the alpha change is the only press feedback.
                            Modifier.clickable(
                                enabled = true,
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                val now = System.currentTimeMillis()
                                // The timestamp moves only when a click is accepted, so the 300 ms
                                // window counts from the last accepted click. With accepted clicks
                                // at 1000 and a tap at 1200, 1200 is dropped and 1300 passes. The
                                // initial 0 lets the first click through.
                                if (now - lastClickTime.value >= 300L) {
                                    lastClickTime.value = now
                                    onEdit()
                                }
                            }
                        }
                        .then(Modifier.alpha(pressedAlpha(interactionSource)))
                },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_edit_pencil),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter =
                    ColorFilter.tint(style.detailEditIconColor)
            )
        }
    }
}
