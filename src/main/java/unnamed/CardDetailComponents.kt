/*
 * Renders two card-detail pieces in Compose: a single transaction row and the credit card detail
 * header. The header derives a title, a status badge (label plus background color) and a main
 * amount from a MyCardBillVo. It picks either the previous-bill fields under lastBillRespVo or the
 * current bill fields, and holds the results in remember blocks keyed on the card and bill
 * objects, so they are recomputed only when those inputs change. It then measures the amount and
 * minimum-payment strings with android.graphics.Paint to choose font sizes that fit the row width,
 * and shows a debounced round button that calls onEditCycle. It ends with a row of labelled fields
 * for remaining limit, bill day, repay day and interest-free period.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

/**
 * Draws one 64dp transaction row with a fixed icon, then the category name over the shop name and
 * date, then the amount at the end. Null text fields fall back to empty strings, not placeholders.
 */
@androidx.compose.runtime.Composable
fun transCard(
    a: TransactionVo,
) {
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
                Text(
                    text = a.shopName ?: "",
                    color = ThemeColors.textColor(),
                    fontSize = 12.sp
                )

                // take(10) keeps at most the first ten characters of tradeDate, and orEmpty turns
                // null into an empty string; for example, a 19-character timestamp string shows
                // only its first 10 characters.
                Text(
                    text = a.tradeDate.orEmpty().take(10),
                    modifier = Modifier.padding(start = 6.dp),
                    color = ThemeColors.textColor(),
                    fontSize = 12.sp
                )
            }
        }


        // The color is chosen by sign: signum() below zero picks highlightTextColor, while zero, a
        // positive value or a null money (treated as 0) picks normalTextColor. formatAmount is
        // called as an extension on the possibly null money.
        Text(
            text = a.money.formatAmount(),
            color = if ((a.money?.signum() ?: 0) < 0) ThemeColors.highlightTextColor() else ThemeColors.normalTextColor(),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.phone))
        )
    }
}

/**
 * Groups the composables for the card detail screen; the object declares no fields of its own.
 */
object CardDetailComponents {
    /**
     * Builds the header from cardVo and billVo: style supplies the amount color and edit-icon
     * tint, and onEditCycle runs from the round button beside the amount. The derived texts live
     * in remember blocks, so a new billVo or cardVo instance recomputes them, while recompositions
     * with the same instances reuse them.
     */
    @Composable
    fun creditCardDetailHeader(
        cardVo: NewCardVo,
        billVo: MyCardBillVo,
        style: BillStyle,
        onEditCycle: () -> Unit
    ) {
        // 当前是上期账单
        val isLastBillState = remember(billVo) {
            // True only when billDataType is 5 and lastBillRespVo is non-null; the title, badge
            // and amount branches that read lastBillRespVo all follow this flag. It is keyed on
            // billVo alone.
            mutableStateOf(
                billVo.billDataType == 5 && billVo.lastBillRespVo != null
            )
        }
        // The title checks cases in priority order: the previous-bill state first, then
        // billDataType 1, then a partly repaid bill; otherwise the default title stays. Example:
        // in the previous-bill state with repayDayIsFuture true, the title returns to "本期账单"
        // rather than "上期已还".
        val billTitleState = remember(cardVo, billVo) {
            var title = "本期账单"
            if (isLastBillState.value) {
                // 上期已还
                title = "上期已还"
                if (billVo.lastBillRespVo?.repayDayIsFuture == true) {
                    title = "本期账单"
                }
            } else if (billVo.billDataType != null && billVo.billDataType == 1) {
                title = "逾期未还"
            } else {
                if (billVo.isRepayPart) {
                    title = "剩余应还"
                }
            }
            mutableStateOf(title)
        }
        // Builds the badge as a pair of label and background color. The default label "--后出账"
        // survives only when a bill-day branch is taken and billDayToNow is null.
        val billStateState = remember(cardVo, billVo) {
            var billStateText = "--后出账"
            val billPair: ObjectPair<String, Color>
            // 当前是上期账单
            if (isLastBillState.value) {
                // 上期已还
                if (billVo.lastBillRespVo?.repayDayIsFuture == true) {
                    billPair = TextPairFactory.create(value1 = "已结清", value2 = Color(0xFF79C27A))
                } else {
                    // 距离出账日天数存在
                    if (billVo.billDayToNow != null) {
                        // A billDayToNow of 0 reads as today; any other value is shown as a day
                        // count, so 3 gives "3天后出账".
                        billStateText = if (billVo.billDayToNow == 0) {
                            "今日出账"
                        } else {
                            "${billVo.billDayToNow}天后出账"
                        }
                    }
                    billPair = TextPairFactory.create(value1 = billStateText, value2 = Color(0xFF79C27A))
                }
            } else {
                // 逾期样式
                if (billVo.billDataType != null && billVo.billDataType == 1) {
                    billPair = TextPairFactory.create(value1 = "疑似逾期", value2 = AppColors.accent)
                    // 已全部还款
                } else if (billVo.isRepaid) {
                    billPair = TextPairFactory.create(value1 = "已结清", value2 = Color(0xFF79C27A))
                    // 当期账单
                } else {
                    // 未出账单
                    if (billVo.billDayIsFuture) {
                        if (billVo.billDayToNow != null) {
                            billStateText = if (billVo.billDayToNow == 0) {
                                "今日出账"
                            } else {
                                "${billVo.billDayToNow}天后出账"
                            }
                        }
                        billPair = TextPairFactory.create(value1 = billStateText, value2 = Color(0xFF79C27A))
                        // 已出账单
                    } else {
                        val reapyDayToNow = billVo.repayDayToNow
                        // Once the bill day has passed, the badge counts toward the repay day. A
                        // value of 0 shows today, 1 to 3 use AppColors.accent, and 4 or more use
                        // the other color; a null or negative value falls back to "--". Example: 2
                        // gives "2日内还款" in the accent color.
                        billPair = if (reapyDayToNow != null && reapyDayToNow >= 0) {
                            if (reapyDayToNow == 0) {
                                TextPairFactory.create(value1 = "今日还款", value2 = AppColors.accent)
                            } else if (reapyDayToNow < 4) {
                                TextPairFactory.create(value1 = "${reapyDayToNow}日内还款", value2 = AppColors.accent)
                            } else {
                                TextPairFactory.create(value1 = "${reapyDayToNow}日内还款", value2 = Color(0xFF79C27A))
                            }
                        } else {
                            TextPairFactory.create(value1 = "--", value2 = Color(0xFF79C27A))
                        }
                    }
                }
            }
            mutableStateOf(billPair)
        }
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 本期账单、上期、剩余应还、逾期未还
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                Text(
                    text = billTitleState.value,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                )
                // 账单状态
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .height(18.dp)
                        .background(
                            color = billStateState.value.second,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = billStateState.value.first,
                        color = Color.White,
                        fontSize = 12.sp,
                        modifier = Modifier
                    )
                }
            }
            // In the previous-bill state the main amount is lastBillRespVo.billMoney. Otherwise an
            // unknown bill amount shows "--", a fully repaid bill shows the whole billMoney, and
            // any other bill shows leftRepayMoney. Each value goes through formatWithPlaceholder
            // with "--" as the fallback.
            val billValue = if (isLastBillState.value) {
                MoneyFormat.formatWithPlaceholder(billVo.lastBillRespVo?.billMoney, "--")
            } else {
                if (!billVo.isKnownBillMoney) {
                    "--"
                } else {
                    if (billVo.isRepaid) {
                        MoneyFormat.formatWithPlaceholder(billVo.billMoney, "--")
                    } else {
                        MoneyFormat.formatWithPlaceholder(billVo.leftRepayMoney, "--")
                    }
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .height(43.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // The minimum-payment label is built only when billValue is not exactly "--",
                    // including when a formatted amount itself came out as "--". Otherwise it is
                    // an empty string, which hides the second Text and adds no width in the
                    // measuring below.
                    val minPayment = if (billValue != "--") {
                        val minPaymentValue = if (isLastBillState.value) {
                            billVo.lastBillRespVo?.lastMinPayment
                        } else {
                            billVo.minPayment
                        }
                        // The chosen minimum payment passes through DecimalUtils.nullIfInvalid
                        // before formatting, and a null result is printed with the "--"
                        // placeholder after the label.
                        val originalMinPayment = DecimalUtils.nullIfInvalid(minPaymentValue)
                        "最低还款: ${MoneyFormat.formatWithPlaceholder(originalMinPayment, "--")}"
                    } else {
                        ""
                    }
                    // All sizes are converted to pixels with the current density because
                    // Paint.measureText works in pixels. maxWidth from BoxWithConstraints is the
                    // width the two texts must share.
                    val density = LocalDensity.current
                    // 文本宽度
                    val textWidth = with(density) { maxWidth.toPx() }
                    // 36sp for the amount and 12sp for the minimum payment are the starting sizes;
                    // the loop below only ever lowers them.
                    val billTextSize = with(density) { 36.sp.toPx() }
                    val minPaymentTextSize = with(density) { 12.sp.toPx() }
                    // 最小的字体
                    val mintSize = with(density) { 8.sp.toPx() }
                    // The same 8dp value is used as start padding before the minimum-payment text
                    // and, converted to pixels, as the gap in the width sum, so the measurement
                    // matches the layout.
                    val spacing = 8.dp
                    val spacingPx = with(density) { spacing.toPx() }
                    // Keyed on billValue, minPayment, the available width and the pixel sizes, so
                    // the sizes are measured again when any of them change.
                    val textSizePair = remember(billValue, minPayment, textWidth, billTextSize, minPaymentTextSize, mintSize, spacingPx) {
                        // 剩余还款或本期待还
                        var paintBill = Paint(Paint.ANTI_ALIAS_FLAG)
                        paintBill.textSize = billTextSize
                        // 最低还款
                        var paintMinPayment = Paint(Paint.ANTI_ALIAS_FLAG)
                        paintMinPayment.textSize = minPaymentTextSize
                        // 逐步缩小字号，直到两段文本能放进一行
                        while ((paintBill.measureText(billValue) + spacingPx + paintMinPayment.measureText(minPayment)) > textWidth && paintBill.textSize > 0) {
                            // Shrinks both texts by 1px per pass until bill, gap and minimum
                            // payment fit in maxWidth, or the bill size reaches zero. For
                            // example, with a 300px width and a 320px total, each pass trims both
                            // sizes until the sum is 300px or less.
                            paintBill.textSize = paintBill.textSize - 1
                            // Only the minimum-payment size is clamped at the 8sp floor; the bill
                            // size keeps dropping by 1px until the loop's own check stops it at
                            // zero. Example: once the minimum-payment text sits at the floor,
                            // further passes shrink only the bill text.
                            paintMinPayment.textSize =
                                (paintMinPayment.textSize - 1).coerceAtLeast(mintSize)
                        }
                        // The pair holds the bill size and minimum-payment size in pixels; they
                        // are turned back into sp with the same density when drawn.
                        mutableStateOf(
                            TextPairFactory.create(
                                value1 = paintBill.textSize,
                                value2 = paintMinPayment.textSize
                            )
                        )
                    }
                    // alignByBaseline on both texts lines up their baselines even though their
                    // font sizes differ.
                    Row(verticalAlignment = Alignment.Top) {
                        //剩余还款或本期待还
                        Text(
                            text = billValue,
                            color = style.textColor,
                            fontSize = with(density) { textSizePair.value.first.toSp() },
                            fontFamily = FontFamily(Font(R.font.roboto_medium)),
                            modifier = Modifier
                                .alignByBaseline()
                        )
                        // 最低还款
                        if (minPayment.isNotEmpty()) {
                            // padding(start = spacing) pads only the start, matching the
                            // spacingPx used in measuring.
                            Text(
                                text = minPayment,
                                color = AppColors.subtitle,
                                fontSize = with(density) { textSizePair.value.second.toSp() },
                                modifier = Modifier
                                    .padding(start = spacing)
                                    .alignByBaseline()
                            )
                        }
                    }
                }
                // Derived from cardVo.myCardBillRespVo, not from billVo, and keyed on cardVo only.
                // A null myCardBillRespVo gives false and no button. Otherwise it is false only
                // when billDataType is 5 and lastBillRespVo.repayDayIsFuture is not true, which
                // includes a null lastBillRespVo.
                val ifHideRepaymentLater by remember(cardVo) {
                    mutableStateOf<Boolean>(
                        cardVo.myCardBillRespVo?.let {
                            !(it.billDataType == 5 && it.lastBillRespVo?.repayDayIsFuture != true)
                        } ?: false
                    )
                }
                // When true, a 32x24dp button is shown. The outer composed block remembers one
                // MutableInteractionSource that both clickable and rememberPressAlpha receive, so
                // the alpha follows the button's own presses.
                if (ifHideRepaymentLater) {
                    Box(
                        modifier = Modifier
                            .size(32.dp, 24.dp)
                            .background(color = AppColors.cardBackground, shape = CircleShape)
                            .composed {
                                val interactionSource = remember { MutableInteractionSource() }
                                composed {
                                    // 300 毫秒内的重复点击被忽略
                                    val lastClickTime = remember { mutableStateOf(0L) }
                                    Modifier.clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        enabled = true
                                    ) {
                                        // lastClickTime starts at 0, so the first click always
                                        // passes. A tap at 1000ms after one accepted at 800ms is
                                        // dropped, because the 200ms gap is under 300; only
                                        // accepted taps update lastClickTime.
                                        val now = System.currentTimeMillis()
                                        if (now - lastClickTime.value >= 300L) {
                                            lastClickTime.value = now
                                            onEditCycle()
                                        }
                                    }
                                }.then(Modifier.alpha(rememberPressAlpha(interactionSource)))
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_bill_right_icon),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            colorFilter = ColorFilter.tint(style.detailEditIconColor)
                        )
                    }
                }
            }
            // Four CardFormItem fields sit between three weighted Rows that each center a 0.5dp
            // divider. The equal weights split the spare width evenly, while the fields keep their
            // own widths.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(39.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 剩余额度
                val leftLimit = DecimalUtils.nullIfInvalid(cardVo.leftLimit)?.let { MoneyFormat.formatPlain(it) } ?: "未获取"
                // The remaining limit shows "未获取" when nullIfInvalid yields null; otherwise the
                // value is formatted with formatPlain.
                CardFormItem(
                    modifier = Modifier,
                    label = "剩余额度",
                    value = leftLimit,
                    alignment = Alignment.Companion.CenterStart
                )
                // 分割线
                Row(
                    modifier = Modifier.Companion
                        .weight(1f, fill = true),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(
                        modifier = Modifier.Companion
                            .width(0.5f.dp)
                            .height(20.dp)
                            .background(Color(0x66CCCCCC))
                    )
                }
                // billDayShow and repayDayShow are passed through as they are, with no placeholder
                // handling here.
                CardFormItem(
                    modifier = Modifier,
                    label = "账单日",
                    value = billVo.billDayShow,
                    alignment = Alignment.Companion.Center
                )
                Row(
                    modifier = Modifier.Companion
                        .weight(1f, fill = true),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(
                        modifier = Modifier.Companion
                            .width(0.5f.dp)
                            .height(20.dp)
                            .background(Color(0x66CCCCCC))
                    )
                }
                CardFormItem(
                    modifier = Modifier,
                    label = "还款日",
                    value = billVo.repayDayShow,
                    alignment = Alignment.Companion.Center
                )
                Row(
                    modifier = Modifier.Companion
                        .weight(1f, fill = true),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(
                        modifier = Modifier.Companion
                            .width(0.5f.dp)
                            .height(20.dp)
                            .background(Color(0x66CCCCCC))
                    )
                }
                // The interest-free period defaults to "--" with an empty suffix. A non-null
                // interestPeriod becomes its number with the "天" suffix, so 50 gives "50" and "天".
                var interestPair: ObjectPair<String, String> = TextPairFactory.create(
                    value1 = "--",
                    value2 = ""
                )
                if (cardVo.interestPeriod != null) {
                    interestPair = TextPairFactory.create(
                        value1 = "${cardVo.interestPeriod}",
                        value2 = "天"
                    )
                }
                // CenterEnd keeps the last field against the end of the row, mirroring CenterStart
                // on the first field.
                CardFormItem(
                    modifier = Modifier,
                    label = "免息期",
                    value = interestPair.first,
                    suffix = interestPair.second,
                    alignment = Alignment.Companion.CenterEnd
                )
            }
        }
    }
}
