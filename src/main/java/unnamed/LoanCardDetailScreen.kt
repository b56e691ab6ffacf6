/*
 * Builds the loan card detail screen in Compose: a background image, a title bar, a fixed-height
 * card header, a repayment plan heading with an edit toggle, and a lazy list of per-period rows,
 * plus a bottom bar, a slide-up sheet with a dim scrim and an optional demo tip. All visible state
 * comes from collecting the view model's uiState flow. User actions go back through view model
 * calls such as onLoanPlanEditClick, dismissDialog and dispatchEvent. The sheet's visibility sits
 * in a MutableTransitionState whose target is set by a LaunchedEffect keyed on dialogType.
 * LoanPlanItemCard lays out one period with ConstraintLayout, drawing a dashed timeline through a
 * small circle and choosing its right-side control from edit mode and the bill's flags.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.aRepayment.ui.main.fragment.ActionButton
import com.cymevik.repayment.compose.ext.alphaClick
import com.cymevik.repayment.compose.ext.noRippleClickable
import java.math.BigDecimal

/**
 * 贷款卡详情页内容区：顶部卡片区 + 还款计划列表。
 */
@Composable
private fun ColumnScope.LoanCardDetailContent(vm: CardDetailVM) {
    // collectAsState subscribes to the flow, so each new uiState recomposes this content and
    // groups is read again from it.
    val uiState by vm.uiState.collectAsState()
    val groups = uiState.billGroupData

    // 初始滚动到第一条可还款的期数
    val firstRepayableIndex by remember(vm.hashCode()) {
        // The remember key is only the view model's hash, so this index is computed once per view
        // model from the groups present at that moment. indexOfFirst returns -1 when no group
        // holds a LoanOrLifeCardBillInfo whose getCanRepay() is true, and coerceAtLeast(0) turns
        // that into the top item (e.g. -1 becomes 0, while 3 stays 3).
        mutableStateOf(
            groups.indexOfFirst { (it.billInfo as? LoanOrLifeCardBillInfo)?.getCanRepay() == true }
                .coerceAtLeast(0)
        )
    }
    // The index only sets the first visible item when the state is first created; a later value of
    // firstRepayableIndex does not scroll the list.
    val listState = androidx.compose.foundation.lazy.rememberLazyListState(firstRepayableIndex)

    // The header gets a fixed 184dp height, so the heading and list always start at the same
    // offset.
    Box(Modifier.fillMaxWidth().height(184.dp), contentAlignment = Alignment.TopStart) {
        CardDetailComposables.CardDetailHeader(vm)
    }

    GradientDivider()

    // 「还款计划」标题行 + 右侧「编辑」/「完成」切换
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .background(AppTheme.colors.background)
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no groups the 42dp row is still laid out, but it stays empty as spacing above the
        // empty-list item.
        if (groups.isNotEmpty()) {
            Text(
                "还款计划",
                fontSize = 16.sp,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            // The label follows isLoanPlanEditMode; the click only calls onLoanPlanEditClick, and
            // the new mode comes back through uiState.
            Text(
                text = if (uiState.isLoanPlanEditMode) "完成" else "编辑",
                fontSize = 14.sp,
                color = AppColors.accent,
                modifier = Modifier.alphaClick { vm.onLoanPlanEditClick() }
            )
        }
    }

    // weight(1f) gives the list whatever column height is left below the header, divider and
    // heading, so it scrolls inside that space.
    LazyColumn(
        state = listState,
        modifier = Modifier.weight(1f),
        contentPadding = PaddingValues(bottom = 20.dp)
    ) {
        // The caller also skips this whole content while loading, so this check repeats that
        // guard.
        if (!uiState.loading) {
            if (groups.isEmpty()) {
                // EmptyListItem returns a lambda that is invoked right away with the item scope,
                // given a state holder updated to the current uiState.
                item { EmptyListItem(rememberUpdatedState(uiState))(this) }
            } else {
                // The row and its click (a demo card's guide, else edit or repay) are IndexedItemContent's.
                itemsIndexed(groups) { index, _ ->
                    IndexedItemContent(groups, groups, rememberUpdatedState(uiState), vm)(this, index)
                }
            }
        }
    }
}

/**
 * The screen stacks its layers in a bottom-aligned Box: content first, then the bottom bar, scrim,
 * sheet and demo tip, each later child drawn above the earlier ones.
 */
@Composable
fun LoanCardDetailScreen(
    vm: CardDetailVM
) {
    val uiState by vm.uiState.collectAsState()
    // The sheet starts hidden; remember keeps this state across recompositions, and only the
    // effect below changes its target.
    val bottomSheetProgress = remember { MutableTransitionState(false) }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        Box(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            // The top background comes from BillStyle.styleForIndex(colorIndex); FillWidth scales
            // it to the screen width and keeps its aspect ratio.
            Image(
                painter = painterResource(BillStyle.styleForIndex(uiState.colorIndex).cardDetailTopBg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // systemBarsPadding keeps the title bar and content clear of the system bars, while
            // the image behind still draws from the top edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                cardDetailTitleBar(vm = vm)

                if (!uiState.loading) {
                    LoanCardDetailContent(
                        vm = vm
                    )
                }
            }

            // While loading, the content column shows only the title bar and this centered
            // indicator covers the area.
            if (uiState.loading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator()
                }
            }
        }

        // The bottom bar is composed after the content box, so it draws over the list at the
        // bottom edge.
        CardDetailComposables.CardDetailBottom(vm, false)

        // 底部面板展开时的半透明遮罩
        if (bottomSheetProgress.targetState) {
            // The scrim follows targetState, so it appears as soon as the sheet starts sliding in
            // and vanishes at once when the target turns false, while the sheet is still sliding
            // out. A tap only calls dismissDialog; the sheet closes once the resulting dialogType
            // makes the effect set the target to false.
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable { vm.dismissDialog() }
            )
        }

        // The offsets equal the sheet's full height, so it enters from just below the screen and
        // leaves the same way with a default tween. The zero-elevation shadow with clip rounds the
        // top corners, and the empty click handler keeps taps on the sheet from falling through to
        // the scrim.
        AnimatedVisibility(
            visibleState = bottomSheetProgress,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = tween()
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
                animationSpec = tween()
            ),
            modifier = Modifier
                .shadow(
                    elevation = 0.dp,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    clip = true
                )
                .noRippleClickable {}
        ) {
            // navigationBarsPadding keeps the dialog content above the navigation bar inside the
            // sheet.
            Column(
                modifier = Modifier.navigationBarsPadding()
            ) {
                CardDetailDialogContent(vm)
            }
        }

        // For a demo card the tip is composed last, so it sits above the sheet and scrim; its
        // callback dispatches Event.Idle.
        if (uiState.isDemoCard) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 40.dp), contentAlignment = Alignment.TopStart
            ) {
                DemoTipCard(from = "贷款示例页") {
                    vm.dispatchEvent(CardDetailVM.Event.Idle)
                }
            }
        }
    }
    // 仅部分弹层类型使用底部滑出面板
    LaunchedEffect(uiState.dialogType) {
        // The sheet opens for any dialog type except NoneDialog, GuideAddBillDialog and
        // SetBillDialogType. For example, GuideAddBillDialog sets the target to false, so neither
        // sheet nor scrim is shown for it.
        bottomSheetProgress.targetState = uiState.dialogType != CardDetailVM.DialogType.NoneDialog &&
                uiState.dialogType !is CardDetailVM.DialogType.GuideAddBillDialog &&
                uiState.dialogType !is CardDetailVM.DialogType.SetBillDialogType
    }
    // Runs on every recomposition of the screen, outside the layered Box, with the same view
    // model.
    ShowSetBillDialogIfNeed(vm)
}

/**
 * 还款计划中的每期账单行
 *
 * 普通状态：显示期号、日期、应还/待还信息及右侧操作。
 * 编辑模式：右侧显示编辑图标，点击触发 [onRightActionClick]。
 */
@Composable
internal fun LoanPlanItemCard(
    billInfo: LoanOrLifeCardBillInfo,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    isEditMode: Boolean = false,
    onRightActionClick: () -> Unit
) {
    // Each row is 68dp tall: period and date on the left in a 76dp-wide column, a 6dp circle with
    // dashed lines above and below forming a timeline across rows, the amount texts beside it, and
    // an action box pinned to the end.
    ConstraintLayout(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .clipToBounds()
            .fillMaxWidth()
            .height(68.dp)
            .padding(horizontal = 16.dp)
    ) {
        val (period, date, vecTop, vec, vecB, total, desc, overdueTag, edit) = createRefs()
        // The packed chain keeps period and date together as one block centered vertically in the
        // row.
        createVerticalChain(period, date, chainStyle = ChainStyle.Packed)
        Text(
            text = billInfo.periodLabel,
            fontSize = 14.sp,
            color = if (billInfo.isCurrentPeriod) AppColors.highlight else AppTheme.colors.textPrimary,
            modifier = Modifier
                .width(76.dp)
                .constrainAs(period) {
                    start.linkTo(parent.start)
                    bottom.linkTo(date.top)
                }
        )

        // The texts cached with remember(billInfo) are rebuilt only when a billInfo not equal to
        // the previous one is passed in.
        val dateText by remember(billInfo) { mutableStateOf(billInfo.repayDateText) }
        Text(
            text = dateText,
            fontSize = 11.sp,
            color = if (billInfo.isCurrentPeriod) AppColors.highlight else AppTheme.colors.textSecondary,
            modifier = Modifier
                .constrainAs(date) {
                    top.linkTo(period.bottom)
                    start.linkTo(parent.start)
                }
                .padding(top = 4.dp)
        )

        // The circle's top lines up with the period text's top, just past the fixed 76dp label
        // column, so circles line up across rows.
        Spacer(
            modifier = Modifier
                .constrainAs(vec) {
                    top.linkTo(period.top)
                    start.linkTo(period.end)
                }
                .size(6.dp)
                .border(
                    width = 0.5.dp,
                    color = AppColors.accent,
                    shape = CircleShape
                )
        )
        // Dashes and gaps are each 2dp converted to pixels, starting at phase 0.
        val dashPx = dpToPx(2.dp)
        val dashEffect = PathEffect.dashPathEffect(floatArrayOf(dashPx, dashPx), 0f)
        // 首条不画圆点上方的虚线
        if (!isFirst) {
            // The upper segment runs from the row top to the circle's top, centered on it; the
            // first row skips it, so the timeline starts at the first circle.
            Canvas(modifier = Modifier
                .constrainAs(vecTop) {
                    top.linkTo(parent.top)
                    bottom.linkTo(vec.top)
                    centerHorizontallyTo(vec)
                }
                .fillMaxHeight()
                .width(0.5.dp)) {
                drawDashedLineEnd(dashEffect)
            }
        }

        // 末条不画圆点下方的虚线
        if (!isLast) {
            // The lower segment runs from the circle's bottom to the row bottom; the last row
            // skips it, so the timeline ends at the last circle.
            Canvas(modifier = Modifier
                .constrainAs(vecB) {
                    top.linkTo(vec.bottom)
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(vec)
                }
                .fillMaxHeight()
                .width(0.5.dp)) {
                drawDashedLineStart(dashEffect)
            }
        }

        val planTotal by remember(billInfo) {
            mutableStateOf(billInfo.formatAmount())
        }
        Text(
            text = "应还 $planTotal",
            fontSize = 14.sp,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.constrainAs(total) {
                top.linkTo(parent.top)
                start.linkTo(vec.end)
            }
        )
        // Three cases in order: getIsRepaid() == 1 shows the repaid outcome; otherwise an income
        // above zero shows income paid plus the remaining netAmount; otherwise the full outcome is
        // shown as pending. For example, isRepaid 0 with income 300 takes the second branch, while
        // income null or 0 takes the third.
        val planDesc by remember(billInfo) {
            mutableStateOf(
                if (billInfo.getIsRepaid() == 1) "已还${DecimalUtils.formatAmount(billInfo.getOutcome())}"
                else if (billInfo.getIncome() != null && billInfo.getIncome()!! > BigDecimal.ZERO) {
                    "已还${MoneyFormat.formatWithPlaceholder(billInfo.getIncome())}，" +
                    "剩余应还${DecimalUtils.formatAmount(billInfo.netAmount)}"
                }
                else "待还${DecimalUtils.formatAmount(billInfo.getOutcome())}"
            )
        }
        Text(
            text = planDesc,
            fontSize = 11.sp,
            color = AppTheme.colors.textSecondary,
            modifier = Modifier.constrainAs(desc) {
                top.linkTo(date.top)
                start.linkTo(total.start)
            }
        )
        // A billFlag of -1 adds the tag, centered on the amount text and placed right after it,
        // and the same flag is passed to the repay button.
        val isSuspectedOverdue = billInfo.billFlag == -1
        if (isSuspectedOverdue) {
            Box(
                modifier = Modifier
                    .constrainAs(overdueTag) {
                        top.linkTo(total.top)
                        bottom.linkTo(total.bottom)
                        start.linkTo(total.end)
                    }
                    .height(18.dp)
                    .background(AppColors.overdue.copy(alpha = 0.1f), RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "疑似逾期",
                    modifier = Modifier.padding(horizontal = 6.dp),
                    fontSize = 10.sp,
                    color = AppColors.overdue
                )
            }
        }
        // 编辑模式、可还款或已结清时右侧区域可点击
        val showAction = isEditMode || billInfo.getShowRepay() == true || billInfo.getIsRepaid() == 1
        // The box is clickable only in edit mode, for a repayable row or for a repaid row. For
        // instance, a row that is not repaid, has getShowRepay() false and is not in edit mode
        // shows nothing and ignores taps. Clicks are throttled.
        Box(
            modifier = Modifier
                .constrainAs(edit) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .alphaClick(enabled = showAction, throttle = true, onClick = onRightActionClick),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Edit mode wins over the other states, so a repaid row in edit mode shows the edit
            // icon rather than the settled capsule.
            if (isEditMode) {
                // 编辑图标
                Image(
                    painter = painterResource(R.drawable.ic_edit3),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                        .size(24.dp)
                )
            } else if (billInfo.getIsRepaid() == 1) {
                // 已结清标签：渐变底色 + 渐变描边胶囊
                Row(
                    modifier = Modifier
                        .size(width = 56.dp, height = 24.dp)
                        .background(
                            brush = Brush.linearGradient(
                                listOf(Color(0xFFFFF1E5), Color(0xFFFFEFE5))
                            ),
                            shape = CircleShape
                        )
                        .border(
                            width = 0.5.dp,
                            brush = Brush.linearGradient(
                                listOf(Color(0xFFFFE4CC), Color(0xFFFFE0CC))
                            ),
                            shape = CircleShape
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(IconIds.checkmark2Icon),
                        contentDescription = null,
                        modifier = Modifier.size(9.dp, 8.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFFA873F))
                    )
                    Text(
                        text = "已结清",
                        fontSize = 10.sp,
                        color = Color(0xFFFA873F),
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(start = 1.dp)
                    )
                }
            } else if (billInfo.getShowRepay() == true) {
                // The repay button calls the same onRightActionClick as the surrounding box.
                ActionButton("还款", isSuspectedOverdue, onRightActionClick)
            }
        }
    }
}
