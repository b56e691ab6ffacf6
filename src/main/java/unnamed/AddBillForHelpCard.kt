/*
 * Two composables draw the coloured header strips at the top of bill-entry cards.
 * AddBillForHelpCard lays out one gradient row with an icon, an optional title and subtitle, and a
 * help link that appears only when a callback is supplied. AddLoanBillHeader stacks a white
 * rounded box under a gradient box shifted by 1dp, then draws a row over both: an icon, a
 * lender-name area, and a right-aligned amount column. The header keeps no amount or name state of
 * its own. It shows loanName and loanMoney as given and passes clicks, edits and focus changes
 * back through its callbacks.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 辅助卡片：图标、标题和副标题，onHelpClick 不为空时显示人工客服入口。
 */
@Composable
fun AddBillForHelpCard(
    icon: Any,
    title: String = "",
    subtitle: String = "",
    billHelpStyle: BillStyle,
    onHelpClick: (() -> Unit)?,
) {
    // 绘制卡片、图标、标题和文本
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(46.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                brush = Brush.horizontalGradient(colors = billHelpStyle.gradientBgColors),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon goes through ImagePainters.rememberPainter because its type is Any. The arrow
        // further down instead loads a fixed drawable id through painterResource.
        Image(
            painter = ImagePainters.rememberPainter(icon), // 加载图标图片
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp) // 设置内边距
                .size(26.dp)
        )

        // An empty title is left out entirely, so its 4dp start padding leaves no gap before the
        // subtitle.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 4.dp), // 设置内边距
                fontSize = 14.sp,
                color = AppTheme.colors.titleColor,
                fontWeight = FontWeight.Medium
            )
        }

        // The subtitle uses the number font. With both strings empty, the row holds only the icon
        // and whatever comes after the spacer.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 4.dp), // 设置内边距
                fontSize = 14.sp,
                color = AppTheme.colors.subtitleColor,
                fontFamily = FontFamily(Font(R.font.sui_number_medium)),
            )
        }
        // The weighted spacer takes all leftover width, which pushes the help text and arrow to
        // the right edge. When onHelpClick is null it simply fills the rest of the row.
        Spacer(modifier = Modifier.weight(1f)) // 占据剩余空间，将后续内容推向右侧
        // The help entry exists only with a non-null callback. The text and arrow share
        // billHelpStyle.textColor, but only the text carries the click; the arrow does not respond
        // to taps.
        if (onHelpClick != null) {
            Text(
                text = "有问题？找人工客服",
                modifier = Modifier.alphaClick(true, true, onHelpClick),
                color = billHelpStyle.textColor, // 设置文本颜色
                fontSize = 10.sp // 设置文本大小
            )
            // 右箭头图标
            Image(
                painter = painterResource(id = IconResources2.arrowRight2Icon), // 加载图标图片
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 2.dp, end = 12.dp) // 设置内边距
                    .size(10.dp),
                colorFilter = ColorFilter.tint(billHelpStyle.textColor)
            )
        }
    }
}

/**
 * 借款账单头部：机构名称（可点击选择）、金额标题和金额输入框。
 */
@Composable
fun AddLoanBillHeader(
    loanName: String,
    loanMoney: String,
    moneyTitle: String,
    @DrawableRes iconRes: Int,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onMoneyClick: (() -> Unit)? = null,
    onMoneyChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit = {}
) {

    // Padding comes before background, so the white fill is drawn inside the 16dp and 17dp side
    // margins. It acts as the bottom layer of the 72dp header.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp) // 设置高度
            .padding(start = 16.dp, end = 17.dp)
            .background(
                color = Color.White, // 设置背景颜色
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The gradient layer fills the outer box and is then offset 1dp right and 1dp down. Offset
        // does not shrink it, so a 1dp band of the white layer stays visible along the top and
        // left edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset(x = 1.dp, y = 1.dp)
                .background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFFFFF6F1), Color(0xFFFDE6EC))),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
        )

        // This row is declared after the gradient box, so it draws on top of both background
        // layers. fillMaxHeight lets CenterVertically centre the icon, name and amount within the
        // full 72dp.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 10.dp, end = 11.dp),
            verticalAlignment = Alignment.CenterVertically, // 设置Row内部元素的垂直对齐方式
            horizontalArrangement = Arrangement.Start // 设置Row内部元素的水平排列方式
        ) {
            // 显示图标
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(28.dp)
            )
            // The name area is clickable only when onMoneyClick is non-null. Passing null gives
            // enabled = false together with a null handler, so taps on the name do nothing.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .alphaClick(enabled = onMoneyClick != null, onClick = onMoneyClick)
                ,
                verticalAlignment = Alignment.CenterVertically, // 设置Row内部元素的垂直对齐方式
                horizontalArrangement = Arrangement.Start
            ) {
                // An empty loanName shows the fallback label "贷款机构". The text and the colour below
                // both test isEmpty, so the placeholder always gets the lighter colour and a real
                // name the darker one.
                Text(
                    text = loanName.let {
                        if (it.isEmpty()) {
                            "贷款机构"
                        } else {
                            it
                        }
                    },
                    modifier = Modifier.padding(start = 3.dp, end = 4.dp),
                    color = if (loanName.isEmpty()) {
                        Color(0xFFD0A1A8)
                    } else {
                        Color(0xFFA14F5F)
                    },
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp
                )
                // The down-triangle shows only when a selection callback exists, so it appears
                // only when the name can actually be tapped.
                if (onMoneyClick != null) {
                    @Suppress("LocalVariableName")
                    val ic_triangle_down =
                        R.drawable.ic_triangle_down
                    // 显示三角形箭头
                    Image(
                        painter = painterResource(id = ic_triangle_down),
                        contentDescription = null,
                        modifier = Modifier.size(7.dp),
                        colorFilter = ColorFilter.tint(
                            Color(
                                0xFFEBD1D2
                            )
                        )
                    )
                }
            }

            // 弹簧占据剩余空间
            Spacer(modifier = Modifier.weight(1f))

            // 显示金额标题和输入框
            Column(
                horizontalAlignment = Alignment.End,
            ) {
                // The Column is aligned End, so the title and the input line up on the right. The
                // input shows "0" as a hint when loanMoney is empty, opens a decimal keyboard with
                // a Next action, and forwards each edited string unchanged to onMoneyChange. Its
                // vertical brush has hard stops at 0.1 and 0.9, so only the middle 80% of its
                // height is painted and the top and bottom 10% stay transparent. The default
                // FocusRequester is remembered per composition; a caller that wants to move focus
                // into the field must pass its own.
                Text(
                    text = moneyTitle,
                    color = Color(0xFFA14F5F),
                    fontSize = 10.sp
                )

                // 金额输入框
                InputText(
                    showText = loanMoney,
                    hintText = "0",
                    hintTextStyle = TextStyle(
                        color = Color(0xFFEBD1D2),
                        fontSize = 24.sp,
                        fontFamily = FontFamily(
                            Font(R.font.sui_number_medium)
                        )
                    ),
                    textStyle = TextStyle(
                        color = Color(0xFFA14F5F),
                        fontSize = 24.sp,
                        fontFamily = FontFamily(
                            Font(R.font.sui_number_medium)
                        ),
                        textAlign = TextAlign.End
                    ),
                    alignment = Alignment.CenterEnd,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                    ),
                    requester = focusRequester,
                    brush = Brush.verticalGradient(
                        0f to Color.Transparent,
                        .1f to Color.Transparent,
                        .1f to Color(0xFFEA522D),
                        .9f to Color(0xFFEA522D),
                        .9f to Color.Transparent,
                        1f to Color.Transparent
                    ),
                    onFocusChanged = onFocusChanged
                ) { loanMoney ->
                    onMoneyChange.invoke(loanMoney)
                }

            }
        }

    }
}
