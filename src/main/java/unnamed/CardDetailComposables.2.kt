package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.repayment.compose.ext.rippleClickable

// Compose panels of the card detail screen: the bottom bar, the scrollable list and the header.
object CardDetailComposables {

    @Composable
    fun CardDetailBottom(
        vm: CardDetailVM,
        showPanel: Boolean,
    ) {
        val state by vm.uiState.collectAsState()

        ConstraintLayout(
            modifier = Modifier
        ) {
            val (gradient, content) = createRefs()

            // 渐变顶线
            Canvas(
                modifier = Modifier
                    .constrainAs(gradient) {
                        // The strip's bottom meets the row's top, and the row is pinned to the
                        // parent's top. So the 5dp gradient lies above the layout's own top edge.
                        bottom.linkTo(content.top)
                    }
                    .fillMaxWidth()
                    .height(5.dp)
            ) {
                DrawScopeGradientBackground(this)
            }

            // 内容容器
            Row(
                modifier = Modifier
                    .constrainAs(content) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .padding(bottom = 10.dp)
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgroundPrimary)
                    .padding(horizontal = 16.dp)
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding comes before fillMaxWidth, so the button is 40dp narrower than the row's
                // content area on each side. Clip comes before click and background, so the ripple
                // and gradient stay inside the circle shape.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(CircleShape)
                        .rippleClickable(
                            onClick = {
                                vm.onRepayNowClick()
                            }
                        )
                        .background(
                            Brush.horizontalGradient(
                                listOf(AppColors.gradientStartColor, AppColors.gradientEndColor),
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "立即还款",
                        fontSize = 16.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Medium
                    )
                }

            }
        }
    }

    /**
     * Needed because stickyHeader is an experimental foundation API.
     */
    @ExperimentalFoundationApi
    @Composable
    fun CardDetailContent(
        modifier: Modifier,
        vm: CardDetailVM,
        listState: LazyListState
    ) {
        val uiState by vm.uiState.collectAsState()
        val billGroups = uiState.billGroupData
        // True only when loan-plan edit mode is off. The summary header and the bill rows are
        // emitted only in that case, so in edit mode the list holds just the card header.
        val isPlanEditModeValue = !uiState.isLoanPlanEditMode
        val showStickyHeader by remember {
            derivedStateOf {
                // Index 1 is the sticky header, because the card header is item 0. An offset of 0
                // means that header now sits flush at the top. With no visible items this yields
                // false. derivedStateOf makes readers recompose only when this boolean flips, not
                // on every scroll frame.
                listState.layoutInfo.visibleItemsInfo.firstOrNull()?.let { firstVisibleItem ->
                    firstVisibleItem.index == 1 && firstVisibleItem.offset == 0
                } ?: false
            }
        }

        LazyColumn(
            state = listState,
            modifier = modifier,
            contentPadding = PaddingValues(bottom = 20.dp)
        ) {
            // 卡详情顶部 Header
            item { CardDetailHeader(vm) }

            // 只有账户明细模式才显示汇总区
            if (isPlanEditModeValue) {
                stickyHeader {
                    StickyAccountHeader(
                        rememberUpdatedState(showStickyHeader),
                        billGroups
                    ).renderStickyHeader(this)
                }

                // 账单明细列
                if (billGroups.isEmpty()) {
                    // An empty list still gets one placeholder item under the sticky header.
                    item {
                        EmptyBillsItem(rememberUpdatedState(uiState)).renderEmptyState(this)
                    }
                } else {
                    // The index passed on click is the group's position in billGroups, not its
                    // LazyColumn index.
                    billGroups.forEachIndexed { index, billGroup ->
                        billGroupContent(
                            scope = this,
                            cardVo = uiState.cardVo,
                            billGroup = billGroup,
                            onToggle = { vm.expand(index) }
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun CardDetailHeader(vm: CardDetailVM) {
        val uiState by vm.uiState.collectAsState()

        // Nothing is drawn when cardVo or its myCardBillRespVo is null, or when cardType is not 1,
        // 2 or 3.
        val card = uiState.cardVo
        val style: BillStyle = BillStyle.styleForIndex(uiState.colorIndex)

        // 卡片详情头部
        card?.myCardBillRespVo?.let { bill ->
            when (card.cardType) {
                1 -> {
                    CardDetailComponents.creditCardDetailHeader(
                        cardVo = card,
                        billVo = bill,
                        style = style,
                        onEditCycle = {
                            vm.showDialog(CardDetailVM.DialogType.SetBillDialogType(newCardVo = card))
                            EventTracker.event("账单详情页_编辑金额")
                                .param(card.billTypeName)
                                .send()
                        }
                    )
                }

                // Type 2 gets no edit callback, unlike types 1 and 3, which both open the same
                // bill dialog and send the same tracking event.
                2 -> {
                    renderLoanBillHeader(
                        cardVo = card,
                        billVo = bill,
                        style = style,
                    )
                }

                3 -> {
                    LifeBillDetailHeader(
                        newCard = card,
                        myCardBill = bill,
                        displayState = style,
                        onAction = {
                            vm.showDialog(CardDetailVM.DialogType.SetBillDialogType(newCardVo = card))
                            EventTracker.event("账单详情页_编辑金额")
                                .param(card.billTypeName)
                                .send()
                        }
                    )
                }
            }
        }
    }

}
