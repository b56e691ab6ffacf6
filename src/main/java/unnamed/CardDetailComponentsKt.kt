/*
 * Builds the Compose UI of the card detail screen: a full-screen layout with a fading top image,
 * title bar, notice strip, scrolling content, bottom bar, loading overlay and a slide-up dialog
 * panel, plus the loan and life bill headers, form cells and expandable bill groups placed in a
 * lazy list. CardDetailScreen and its helpers read CardDetailVM.uiState through collectAsState and
 * send user actions back as VM calls. The panel's visibility is set from uiState.dialogType in a
 * LaunchedEffect, and CardDetailDialogContent picks the panel's content from the same value. The
 * title and the form values shrink their font in one-pixel steps with android.graphics.Paint until
 * they fit the measured width. billGroupContent is not composable: it must be called while a
 * LazyListScope is being built, and it adds one item per row it needs.
 */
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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.repayment.compose.ext.noRippleClickable
import android.graphics.Paint
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailUiState
import com.cymevik.repayment.compose.ext.alphaClick
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.composed

/**
 * Adds the rows for one bill group to the lazy list. A header item is always added. When
 * billGroup.expand is true, a date row follows, then a placeholder, an empty-state item or one
 * item per transaction. expand is only read here; changing it is left to whatever onToggle does,
 * and the extra items show once the list is rebuilt with the new value.
 */
fun billGroupContent(
    scope: LazyListScope,
    cardVo: NewCardVo?,
    billGroup: BillGroup,
    onToggle: () -> Unit
) {
    val transList = billGroup.transList
    scope.item {
        // Animates the arrow between 0 and 180 degrees whenever expand changes, so the icon turns
        // rather than jumps; rotate() below reads it.
        val arrowExpandAngle by animateFloatAsState(
            targetValue = if (billGroup.expand) 180f else 0f,
            label = "Bill Expand"
        )
        // Fixed 72 dp header row. The left column takes all spare width through weight, the amount
        // column keeps its natural width, and the toggle icon comes last.
        Row(
            Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(AppTheme.colors.background)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no card, the left column stays empty but still reserves its weighted width,
                // which keeps the amount column pinned to the right.
                if (cardVo != null) {
                    BillGroupLeftContent(billGroup, cardVo)
                }
            }
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    billGroup.billInfo.formatAmount(),
                    color = AppTheme.colors.title,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.dm_sans_bold))
                )
                // Maps billFlag to the caption under the amount. 0 and 2 get their own labels, and
                // -1 also turns the caption orange. Every other value, unknown ones included,
                // falls back to the generic amount label in the body color.
                val statusCode = billGroup.billInfo.billFlag
                var typeTextColor = AppTheme.colors.body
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
            // Only CreditCardBillInfo gets the toggle arrow, so other bill types can never be
            // expanded from this row. The click is throttled, and the bill and card are passed to
            // alphaClick along with onToggle.
            if (billGroup.billInfo is CreditCardBillInfo) {
                Image(
                    painterResource(IconResources.triangleDownSquareIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .alphaClick(enabled = true, throttle = true, onClick = onToggle, bill = billGroup, card = cardVo)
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
                    .background(AppTheme.colors.sectionBackground),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 34 dp row with the statement date on the left; the weighted Spacer pushes the
                // repay date to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(34.dp)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "出账日期: " + billGroup.billInfo.subtitle,
                        color = AppTheme.colors.hintText,
                        fontSize = 10.sp
                    )
                    Spacer(Modifier.weight(1f))
                    Text(
                        "还款日期: " + billGroup.billInfo.repayDateText,
                        color = AppTheme.colors.hintText,
                        fontSize = 10.sp
                    )
                }
                // Hairline divider inset 16 dp from the left, closing the date header.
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
            // A null list gets the placeholder row and an empty list gets the empty-state row. The
            // null check must come first, since isEmpty cannot be called on null.
            scope.placeholder()
        } else if (transList.isEmpty()) {
            scope.emptyTransaction()
        } else {
            // One item per transaction, with a divider after every card except the last. For
            // example, with 3 transactions, dividers follow indexes 0 and 1 only.
            scope.itemsIndexed(transList) { index, it ->
                transCard(a = it)
                if (transList.size - 1 != index) {
                    // Modifier order matters here. The first background fills the full width with
                    // the section color, the padding then insets the second background by 16 dp,
                    // so the divider line starts 16 dp in on a section-colored strip.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(AppTheme.colors.sectionBackground)
                            .padding(start = 16.dp)
                            .background(AppTheme.colors.divider)
                    )
                }
            }
        }
    }
}

/**
 * Both helpers return the current value; the header below reads its remembered label states
 * through them.
 */
internal fun readStateValue(state: MutableState<String>): String = state.value

internal fun readStateText(state: MutableState<String>): String = state.value

/**
 * Draws the loan header: the remaining amount from renderLoanHeaderTop, then one 39 dp row of four
 * form items. Each of the three weighted Rows between items holds a centered 0.5 dp divider. They
 * split the width left after the items equally, so the items keep their natural widths and each
 * divider sits midway in its gap.
 */
@Composable
internal fun renderLoanBillHeader(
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
            // The amount goes through DecimalUtils.nullIfInvalid before formatting, with "--"
            // given as the placeholder.
            CardFormItem(
                modifier = Modifier,
                label = "贷款总额",
                value = MoneyFormat.formatWithPlaceholder(DecimalUtils.nullIfInvalid(cardVo.loanAmount), "--"),
                alignment = Alignment.CenterStart
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(0.5.dp).height(20.dp).background(Color(0x66CCCCCC)))
            }
            // Shows repayPeriod/exceed, e.g. 3/12, only when both are set and exceed converts to a
            // positive Int; otherwise it shows "--". This keeps a zero total from ever showing as
            // 3/0.
            CardFormItem(
                modifier = Modifier,
                label = "已还期数",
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
            CardFormItem(
                modifier = Modifier,
                label = "还款日",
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
            // An empty period name from RepayPeriodLabels becomes "--", so the cell never renders
            // blank.
            CardFormItem(
                modifier = Modifier,
                label = "还款周期",
                value = RepayPeriodLabels.repayPeriodName(cardVo.remindType).ifEmpty { "--" },
                alignment = Alignment.CenterEnd
            )
        }
    }
}

/**
 * Emits the label row and the amount straight into the caller's Column with no wrapper of its own,
 * so how they stack depends on that Column.
 */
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
    // Large remaining-loan amount in a fixed red rather than a theme color, with "--" passed as
    // the placeholder when nullIfInvalid rejects the value.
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

/**
 * Root of the screen. Its layers, bottom to top, are: the themed background with the fading top
 * image, then a column holding the title bar, notice, content and bottom bar, then an optional
 * loading overlay, and finally the dim scrim and the slide-up dialog panel.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardDetailScreen(vm: CardDetailVM) {
    val uiState by vm.uiState.collectAsState()
    val listState = rememberLazyListState()
    // 弹窗面板是否显示（由 dialogType 控制）
    val isVisible = remember { MutableTransitionState(false) }

    // 顶部背景图动画：滚动时淡出
    val threshold = dpToPx(150.dp)
    // derivedStateOf recomputes only when the scroll index or offset changes, and readers
    // recompose only when the result changes. For example, with a threshold of 300 px and an
    // offset of 75 px, alpha is (300 - 75) / 300 = 0.75. At 300 px or more it is 0, and it stays 0
    // once the first item is no longer first visible. threshold is captured when the state is
    // first remembered.
    val bgAlpha by remember {
        derivedStateOf {
            val visibleItemIndex = listState.firstVisibleItemIndex
            val scrollOffset = listState.firstVisibleItemScrollOffset
            if (visibleItemIndex == 0) {
                // 只在第一个 item 滚动时逐渐透明
                (threshold - scrollOffset).coerceAtLeast(0f) / threshold
            } else {
                0f
            }
        }
    }

    // BottomStart alignment is what places the dialog panel at the bottom edge; the full-size
    // children fill the box regardless.
    Box(
        modifier = Modifier.fillMaxSize(),  // 占满全屏
        contentAlignment = Alignment.BottomStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {

            // The background image is chosen by colorIndex through BillStyle.styleForIndex.
            // FillWidth keeps its aspect ratio at full width, and bgAlpha fades it out on scroll.
            Image(
                painter = painterResource(BillStyle.styleForIndex(uiState.colorIndex).cardDetailTopBg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(bgAlpha),
                contentScale = ContentScale.FillWidth
            )

            // systemBarsPadding keeps the column clear of the system bars, while the image behind
            // it, drawn without that padding, reaches under them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                cardDetailTitleBar(vm= vm)

                val safeNoticeMsg = uiState.noticeMsg.ifEmpty { "" }
                // The notice strip is added only when the message is non-empty.
                if(safeNoticeMsg.isNotEmpty()){
                    Box(
                        modifier = Modifier
                            .background(AppColors.background)
                            .fillMaxWidth()
                            .height(32.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = safeNoticeMsg,
                            color = AppColors.textColor,
                            fontSize = 12.sp
                        )

                    }
                }

                // weight(1f) gives the content all the height left between the title bar or notice
                // and the bottom bar.
                CardDetailComposables.CardDetailContent(
                    modifier = Modifier
                        .weight(1f),
                    vm = vm,
                    listState = listState,
                )

                // The bottom bar is left out while loading; in that state the overlay below covers
                // the whole inner box.
                if (!uiState.loading) {
                    CardDetailComposables.CardDetailBottom(vm = vm,false)
                }
            }

            if(uiState.loading){
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }

            ShowSetBillDialogIfNeed(vm)
        }

        // 弹窗遮罩（普通弹窗显示时）
        if (isVisible.targetState) {
            // Translucent black scrim behind the panel; tapping it calls vm.dismissDialog. It
            // follows targetState, so it appears at once and is removed as soon as hiding starts,
            // not after the slide ends.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable { vm.dismissDialog() }
            )
        }

        // The panel slides in from below by its own full height and leaves the same way with
        // default tween timing. It is clipped to rounded top corners.
        AnimatedVisibility(
            visibleState = isVisible,
            enter = slideInVertically(
                animationSpec = tween()) { it },
            exit = slideOutVertically(
                animationSpec = tween()) { it },
            modifier = Modifier
                .shadow(
                    0.dp,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    clip = true
                )
                .noRippleClickable {},
            content = {
                Column(
                    modifier = Modifier.navigationBarsPadding()
                ) {

                    CardDetailDialogContent(vm = vm)
                }
            }
        )
    }

    // Runs on every dialogType change. The panel is shown for every type except NoneDialog,
    // GuideAddBillDialog and SetBillDialogType, whose branches in CardDetailDialogContent draw
    // nothing.
    LaunchedEffect(uiState.dialogType) {
        isVisible.targetState =
            uiState.dialogType != CardDetailVM.DialogType.NoneDialog &&
                    uiState.dialogType !is CardDetailVM.DialogType.GuideAddBillDialog &&
                    uiState.dialogType !is CardDetailVM.DialogType.SetBillDialogType
    }

    ScreenSideEffect()
}

/**
 * Plain readers returning the current value of a State; readCardDetailUiState below does the same.
 */
fun readCardDetailState(state: State<CardDetailUiState>): CardDetailUiState {
    return state.value
}

fun readFloatState(liveValue: State<Float>): Float {
    return liveValue.value
}

/**
 * 44 dp title bar with a back button, a centered title that is shortened and shrunk to fit, a
 * reminder icon and a more icon. It collects uiState itself rather than taking the state as a
 * parameter.
 */
@Composable
fun cardDetailTitleBar(vm: CardDetailVM) {
    val stateFlow = vm.uiState
    val state = stateFlow.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // padding(end = 34.dp) comes before alphaClick, so only the 44 dp box is tappable and the
        // gap after it is not. The inner start padding offsets the icon within the box.
        Box(
            modifier = Modifier
                .padding(end = 34.dp)
                .alphaClick {
                    vm.navigateBack()
                }
                .fillMaxHeight()
                .width(44.dp)
                .padding(start = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Image(
                painter = painterResource(IconIds.backIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(
                    AppTheme.colors.titleColor
                )
            )
        }
        // BoxWithConstraints supplies maxWidth, the width left between the back button and the
        // icons, which is used to fit the title.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // 标题省略策略
            val rawTitle = readCardDetailState(state).title
            // A title of 20 characters or more keeps its first 9 and last 9 characters around
            // "...". For example, a 25-character title becomes 9 + 3 + 9 = 21 characters; shorter
            // titles are shown as they are.
            val displayTitle = if (rawTitle.length >= 20) {
                rawTitle.substring(0, 9) + "..." + rawTitle.substring(rawTitle.length - 9)
            } else {
                rawTitle
            }

            val density = LocalDensity.current
            val maxWidthPx = with(density) { maxWidth.toPx() }
            val initialFontSize = 16.sp
            val initialFontPx = with(density) { initialFontSize.toPx() }
            // 逐步缩小字号，直到标题能放进可用宽度
            val fontSizePxState = remember(displayTitle) {
                var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = initialFontPx }
                while (paint.measureText(displayTitle) > maxWidthPx) {
                    paint.textSize -= 1
                }
                mutableStateOf(paint.textSize)
            }
            // Converts back to sp because Text takes a TextUnit; using the same density both ways
            // leaves the size unchanged.
            val fontSizeSp = with(density) { fontSizePxState.value.toSp() }

            Text(
                text = displayTitle,
                color = AppTheme.colors.titleColor,
                fontSize = fontSizeSp,
                fontWeight = FontWeight.Medium,
            )
        }
        // alphaClick wraps the 5 dp padding, so the touch area is 34 dp around the 24 dp icon.
        Image(
            painter = painterResource(IconResources.message),
            contentDescription = null,
            modifier = Modifier
                .alphaClick {
                    // A demo card asks for a real bill first; else the reminder settings open.
                    if (readCardDetailState(state).isDemoCard) {
                        // GuideAddBillDialog is one of the types for which CardDetailScreen keeps
                        // the slide-up panel hidden.
                        vm.showDialog(CardDetailVM.DialogType.GuideAddBillDialog("贷款示例页_提醒"))
                    } else {
                        vm.dispatchEvent(CardDetailVM.Event.NavClose)
                    }
                }
                .padding(5.dp)
                .size(24.dp)
        )

        // The 10 dp end padding comes before alphaClick, so it is not tappable; what follows the
        // tap is up to onMoreClick.
        Image(
            painter = painterResource(IconIds.moreIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 10.dp)
                .alphaClick {
                    vm.onMoreClick()
                }
                .padding(5.dp)
                .size(24.dp)
        )
    }
}

fun readCardDetailUiState(state: State<CardDetailUiState>): CardDetailUiState {
    return state.value
}

// One form row of the card detail screen: a label above a value, with an
// optional suffix beside the value, and the value shrunk to fit its width
// when no suffix is shown.
@Composable
fun CardFormItem(
    modifier: Modifier,
    label: String,
    value: String,
    suffix: String = "",
    alignment: Alignment
) {
    // fillMaxHeight takes the height from the parent row (39 dp in the loan header), and alignment
    // places the column inside that height.
    Box(
        modifier = modifier.fillMaxHeight(),
        contentAlignment = alignment
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                fontSize = 12.sp,
                color = AppTheme.colors.text.copy(alpha = 0.5f),
            )
            // With a suffix, the value and suffix share a baseline despite their different sizes,
            // and weight(1f) gives the row the height left under the label.
            if (suffix.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center

                ) {
                    Text(
                        modifier = Modifier.alignByBaseline(),
                        text = value,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.text,
                    )
                    Text(
                        modifier = Modifier.alignByBaseline(),
                        text = suffix,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.text,
                    )
                }
            } else {
                // 需要自适应大小
                BoxWithConstraints(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.BottomStart
                ) {
                    val density = LocalDensity.current
                    val maxWidthPix = with(density) { maxWidth.toPx() }
                    val textMaxSize = with(density) { 14.sp.toPx() }
                    // Same shrink-to-fit as the title: from 14 sp in pixels, the size drops 1 px
                    // per pass (42, 41, 40 ...) to the first size whose measured width is at most
                    // the box width. remember is keyed on value only, so a new width alone keeps
                    // the old size.
                    val textSize by remember(value) {
                        mutableStateOf(
                            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                this.textSize = textMaxSize
                                while (measureText(value) > maxWidthPix) {
                                    this.textSize -= 1f
                                }
                            }.textSize
                        )
                    }
                    Text(
                        text = value,
                        fontSize = with(density) { textSize.toSp() },
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.text,
                    )
                }
            }
        }
    }
}

/**
 * 根据当前弹窗状态展示还款相关浮层
 */
@Composable
fun CardDetailDialogContent(
    vm: CardDetailVM
) {
    val uiState by vm.uiState.collectAsState()
    val dialogType = uiState.dialogType
    // Chooses the panel's content from dialogType. The when has no else, so any type not listed
    // draws nothing.
    when {
        dialogType is CardDetailVM.DialogType.PartRepayDialog -> {
            val newCardVo = dialogType.newCardVo
            // The panel content is drawn only when the card has a bill. Without one nothing is
            // drawn here, though CardDetailScreen still shows the panel for this type.
            newCardVo.myCardBillRespVo?.lastBillCompatCurrentBillVo?.let { billVo ->
                val inputState = remember { mutableStateOf("") }
                // "C" clears the input. Any other key is appended only if the resulting text
                // passes DecimalInputs.isValidAmount; otherwise it is ignored and the text stays.
                // The input text is remembered inside this branch, so it is dropped when the
                // branch leaves composition, and reopening starts empty.
                val onKeyPress = remember(inputState) {
                    { key: String ->
                        if (key == "C") {
                            inputState.value = ""
                        } else {
                            val newValue = inputState.value + key
                            if (DecimalInputs.isValidAmount(newValue)) {
                                inputState.value = newValue
                            }
                        }
                    }
                }
                // Logs the save click, then passes the input text as typed, the card type and the
                // bill to savePartRepay.
                val onConfirm = {
                    EventTracker.click(String.format("部分还款浮层_%s_保存", *arrayOf(newCardVo.billTypeName)))
                        .page("账单详情").send()
                    vm.savePartRepay(
                        billState = newCardVo.cardType,
                        billVo = billVo,
                        money = inputState.value
                    )
                }
                // Logs the close click and resets the dialog to NoneDialog, which hides the panel
                // through CardDetailScreen's LaunchedEffect. The trailing Unit fixes the lambda
                // type to () -> Unit.
                val onCancel = {
                    EventTracker.click(String.format("部分还款浮层_%s_关闭", *arrayOf(newCardVo.billTypeName)))
                        .page("账单详情").send()
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                    Unit
                }
                RepayPartBottomDialog(
                    inputValue = inputState.value,
                    onKeyPress = onKeyPress,
                    onConfirm = onConfirm,
                    onCancel = onCancel
                )
                EventReportEffect(vm.hashCode()) {
                    EventTracker.view(String.format("部分还款浮层_%s_浏览", *arrayOf(newCardVo.billTypeName)))
                        .page("账单详情").send()
                }
            }
        }

        dialogType is CardDetailVM.DialogType.RepayDialog -> {
            val newCardVo2 = dialogType.newCardVo
            val billVo2 = newCardVo2.myCardBillRespVo?.lastBillCompatCurrentBillVo
            // Draws nothing when the card has no bill.
            billVo2?.let { billVo ->
                val onItemExpose = { itemName: String ->
                    EventTracker.click(
                        String.format("还款浮层_%s_%s", *arrayOf(newCardVo2.billTypeName, itemName))
                    ).page("账单详情").send()
                }
                // Option visibility comes from the bill and card: history from isRepaid, part
                // repay from isRepayPart, and extend from isCreditCard. Refresh shows only when
                // the repay day is not in the future.
                val isRepaid = billVo.isRepaid
                val isPartRepaid = billVo.isRepayPart
                val isCredit = newCardVo2.isCreditCard
                // Every option first logs a click with its item name, then acts. Full repay saves
                // at once, part repay replaces this dialog with PartRepayDialog for the same card,
                // and refresh and extend are handed to the VM.
                RepayBottomDialog(
                    isHaveRepaidHistory = isRepaid,
                    showPartRepay = isPartRepaid,
                    showExtendRepay = isCredit,
                    showRefresh = !billVo.repayDayIsFuture,
                    onRepayClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.saveRepayAll(
                            billState = newCardVo2.cardType,
                            billVo = billVo
                        )
                    },
                    onPartRepayClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.showDialog(CardDetailVM.DialogType.PartRepayDialog(newCardVo2))
                    },
                    onRefreshClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.onRefreshClick()
                    },
                    onExtendRepayClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.setBillState(
                            billState = newCardVo2.cardType,
                            billVo = billVo
                        )
                    },
                    onClose = {
                        EventTracker.click(String.format("还款浮层_%s_关闭", *arrayOf(newCardVo2.billTypeName)))
                            .page("账单详情").send()
                        vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                        Unit
                    }
                )
                EventReportEffect(vm.hashCode()) {
                    EventTracker.view(String.format("还款浮层_%s_浏览", *arrayOf(newCardVo2.billTypeName)))
                        .page("账单详情").send()
                }
            }
        }

        // These types draw nothing here. CardDetailScreen keeps the panel hidden for the first
        // two, and NoneDialog hides it.
        dialogType is CardDetailVM.DialogType.SetBillDialogType -> {}
        dialogType is CardDetailVM.DialogType.GuideAddBillDialog -> {}
        dialogType == CardDetailVM.DialogType.NoneDialog -> {}
    }
}

/**
 * 带渐变效果的分隔线组件
 * 用于页面区域之间的视觉分隔
 */
@Composable
fun GradientDivider() {
    // 12 dp strip with rounded top corners: a 0.5 dp divider-colored outline over a vertical
    // gradient from 30% divider alpha at the top to full at the bottom.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(12.dp)
            .border(
                0.5.dp,
                AppTheme.colors.divider,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .background(
                Brush.verticalGradient(
                    listOf(
                        AppTheme.colors.divider.copy(alpha = 0.30f),
                        AppTheme.colors.divider
                    )
                ),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
    )
}

// Header at the top of the life detail view: the status label and tag, the
// amount line and the edit button.
@Composable
fun LifeDetailHeaderTop(
    card: NewCardVo,
    bill: MyCardBillVo,
    style: BillStyle,
    onEdit: () -> Unit
) {
    // The first row holds the status label and a tag; the second holds the large amount and the
    // edit button.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // billDataType 1 takes precedence over the payment flags. Otherwise, an unpaid bill with a
        // part payment gets the remaining label, and every other bill gets the current-bill label.
        // The label is recomputed only when card or bill changes.
        val stateText = remember(card, bill) {
            mutableStateOf(
                if (bill.billDataType == 1) {
                    "逾期未还"
                } else {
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
        // A repaid bill shows a fixed green tag; any other bill gets a tag built from its due
        // status.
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
            // billDataType 1 gives the suspected-overdue tag. Otherwise repayDayToNow picks the
            // tag: null or negative shows "--", 0 gives the today label, and a positive n gives
            // the n-days label, e.g. 5 gives 5日内还款. The tag is recomputed only when bill changes.
            val tagText = remember(bill) {
                val repayDayToNow = bill.repayDayToNow
                mutableStateOf(
                    if (bill.billDataType == 1) {
                        "疑似逾期"
                    } else {
                        when {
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
        // Repaid bills show billMoney and all others leftRepayMoney, each with "--" as the
        // placeholder.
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

        // The Spacer pushes the edit button to the right edge.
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
                    // One interaction source is shared by the clickable and rememberPressAlpha, so
                    // the button's alpha follows its own press state. indication is null, so no
                    // ripple shows.
                    val interactionSource =
                        remember {
                            MutableInteractionSource()
                        }
                    Modifier
                        .composed {
                            // Ignores clicks that follow the previous one within 300 ms
                            val lastClickTime = remember { mutableStateOf(0L) }
                            // lastClickTime starts at 0, so the first tap always passes. For
                            // example, taps at 1000 ms and 1200 ms call onEdit once, and a later
                            // tap at 1300 ms passes because 1300 - 1000 = 300 is not below 300.
                            Modifier.clickable(
                                enabled = true,
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                val now = System.currentTimeMillis()
                                if (now - lastClickTime.value >= 300L) {
                                    lastClickTime.value = now
                                    onEdit()
                                }
                            }
                        }
                        .then(Modifier.alpha(rememberPressAlpha(interactionSource)))
                },
            contentAlignment = Alignment.Center
        ) {
            // Pencil icon tinted with the style's edit color so it matches the bill theme.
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
