package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.noRippleClickable
import kotlinx.coroutines.launch

/**
 * The loan reminder form: a tab (and page) per loan kind, 1 consumer loan, 2 house loan, 3 car
 * loan (the VM's currentBillType is the page + 1), the save / delete bar, and the bottom sheet
 * of the form's pickers. Editing a card shows only the card's own kind.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddLoanRemindScreen(viewModel: AddLoanRemindVM) {
    val vm = viewModel
    val uiState by vm.uiState.collectAsState()
    val visibleState = remember { MutableTransitionState(false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        AddLoanRemindContent(vm)

        // Tapping the scrim closes the sheet (Success shows no dialog).
        if (visibleState.targetState) {
            Spacer(modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xAA000000))
                .noRippleClickable { vm.setDialogType(BaseAddBillVM.InputState.Success) }
            )
        }

        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier
                .shadow(0.dp, shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp), true)
                .noRippleClickable { },
            enter = slideInVertically(tween()) { it },
            exit = slideOutVertically(tween()) { it }
        ) {
            Column(modifier = Modifier.navigationBarsPadding()) {
                LoanDialogContent(vm)
            }
        }
    }

    LaunchedEffect(uiState.dialogType) {
        focusManager.clearFocus(false)
        keyboardController?.hide()
        visibleState.targetState = uiState.isEditable
    }
}

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
private fun AddLoanRemindContent(vm: AddLoanRemindVM) {
    val state = vm.uiState.collectAsState()
    val uiState by state
    val scope = rememberCoroutineScope()
    val tabs = listOf("贷款", "房贷", "车贷")
    val pagerState = rememberPagerState(initialPage = (uiState.currentBillType - 1).coerceIn(0, 2)) { tabs.size }
    var config by remember { mutableStateOf<AdOperationInfo.Config?>(null) }
    SideEffect {
        scope.launch { config = fetchCardOnlineServiceConfig() }
    }
    // The page shown is the form the VM validates and saves.
    LaunchedEffect(pagerState.currentPage) {
        vm.setStep(pagerState.currentPage + 1)
    }
    // A kind set from outside (the routed billType, an edited card) turns the pager to it.
    LaunchedEffect(uiState.currentBillType) {
        val page = (uiState.currentBillType - 1).coerceIn(0, 2)
        if (pagerState.currentPage != page) pagerState.scrollToPage(page)
    }

    // One scroll per page; the header picture moves with the page on show.
    val scrollStates = remember { List(tabs.size) { ScrollState(0) } }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AddBillHeaderBackground(BillStyle.redStyle.addBillTopBg, scrollStates[pagerState.currentPage])
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTopBar(
                title = if (uiState.hasCardId) uiState.loanDetail else "添加贷款提醒",
                navigationIcon = {
                    Image(
                        painter = painterResource(IconIds.backIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(24.dp)
                            .composed {
                                ThrottleClickNavigate(true, 300L, true, remember { MutableInteractionSource() }, null, vm, state)(this)
                            },
                        colorFilter = ColorFilter.tint(AppTheme.colors.primary),
                    )
                },
                actions = {
                    config?.let { adConfig ->
                        Image(
                            painter = painterResource(id = R.drawable.ic_online_customer),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 18.dp)
                                .size(24.dp)
                                .alphaClick { vm.dispatchEvent(AddLoanRemindVM.UiEvent.NavOnlineService(adConfig)) },
                            colorFilter = ColorFilter.tint(AppTheme.colors.primary),
                        )
                    }
                },
                backgroundColor = Color.Transparent,
                dividerHeight = 0.dp,
                showDivider = false,
                statusBarPadding = false,
            )
            // An edited card keeps its kind: no tabs, and the pager doesn't swipe.
            if (!uiState.hasCardId) {
                val icon = AnimatedImageVector.animatedVectorResource(R.drawable.loan_tab_indicator_anim)
                LazyRow(modifier = Modifier.height(44.dp).padding(start = 2.dp)) {
                    items(tabs.size) { index ->
                        LoanTabItemsContent(tabs, scope, pagerState, state, true, icon, index)
                    }
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                userScrollEnabled = !uiState.hasCardId,
                verticalAlignment = Alignment.Top
            ) { page ->
                val focusRequester = remember { FocusRequester() }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                        .verticalScroll(scrollStates[page])
                ) {
                    Spacer(Modifier.height(12.dp))
                    when (page) {
                        0 -> AddConsumerLoanContent(vm, focusRequester)
                        1 -> AddHouseLoanContent(vm, focusRequester)
                        else -> AddCarLoanContent(vm, focusRequester)
                    }
                }
            }

            val keyboardVisible by keyboardAsState()
            if (!keyboardVisible) {
                val track: (String) -> Unit = { action ->
                    EventTracker.click(
                        if (uiState.hasCardId) "卡片信息修改页_${uiState.loanTypeLabel}_$action" else "添加贷款提醒页_$action"
                    ).send()
                }
                if (uiState.hasCardId) {
                    BottomActionCard2(
                        text1 = "删除",
                        text2 = "保存",
                        onClick1 = {
                            vm.setDialogType(BaseAddBillVM.DialogType.DeleteDialog)
                            track("删除")
                        },
                        onClick2 = {
                            vm.saveClick()
                            track("保存")
                        }
                    )
                } else {
                    BottomActionCard(
                        text = "保存",
                        onClick = {
                            vm.saveClick()
                            track("保存")
                        }
                    )
                }
            }
        }

        if (uiState.dialogType == BaseAddBillVM.DialogType.DeleteDialog) {
            val track: (String) -> Unit = {
                EventTracker.click("卡片信息修改页_${uiState.loanTypeLabel}_删除账户弹窗_$it").send()
            }
            SimpleDialog(
                onDismissRequest = { vm.setDialogType(BaseAddBillVM.InputState.Success) },
                title = "删除卡片",
                contentText = "删除后该卡片信息将不再展示，包括账单明细、提醒等。您可在“我的>卡片回收站”页面中恢复。",
                positiveText = "确定",
                positiveAction = {
                    vm.confirmDeleteCard()
                    track("确定")
                },
                negativeText = "取消",
                negativeAction = {
                    vm.setDialogType(BaseAddBillVM.InputState.Success)
                    track("取消")
                }
            )
        }
    }
}

/**
 * The bottom sheet of the form on show: Reset the repay methods, Invalid the first repay date,
 * Cancelled the repay day (a consumer loan paid at maturity), Saved the remind period, Loading the
 * loan total (the credit line of a consumer loan).
 */
@Composable
private fun LoanDialogContent(vm: AddLoanRemindVM) {
    val state = vm.uiState.collectAsState()
    val uiState by state
    val loanVo = when (uiState.currentBillType) {
        2 -> uiState.houseLoanVo
        3 -> uiState.carLoanVo
        else -> uiState.consumerLoanVo
    }
    val close = { vm.setDialogType(BaseAddBillVM.InputState.Success) }
    when (uiState.dialogType) {
        BaseAddBillVM.InputState.Reset -> {
            // House and car loans are paid either way of the first two; a consumer loan also
            // by interest first or all at maturity.
            val kinds = if (uiState.currentBillType == 1) listOf(1, 2, 3, 4) else listOf(1, 2)
            ListChoiceDialog(
                onCloseDialog = {
                    close()
                    EventTracker.track("选择还款方式浮层_取消").setParam(uiState.loanTypeLabel).report()
                },
                itemList = kinds.map { ActionItem(it, RepayMethodMapper.label(it)) },
                showCancel = true,
                onItemClick = {
                    vm.updateCardVo(CardVoIntegerUpdater(it))
                    close()
                    EventTracker.track("选择还款方式浮层_${it.getTitle()}_点击").setParam(uiState.loanTypeLabel).report()
                }
            )
        }

        BaseAddBillVM.InputState.Invalid -> {
            SelectWheelPickerDialog(
                title = "选择首次还款日",
                onClose = close,
                content = {
                    val start = loanVo.firstRepayDate?.toLongOrNull()?.let { DateSelection(it) }
                    SelectDayWheelPicker(
                        startDate = start ?: DateSelection(DateUtil.getEndOfToday()),
                        onSubmit = LoanRemindDaySelectHandler(vm, state)
                    )
                }
            )
        }

        BaseAddBillVM.InputState.Cancelled -> {
            SelectWheelPickerDialog(
                title = "选择还款日",
                onClose = close,
                content = {
                    val start = loanVo.repayDate?.toLongOrNull()?.let { DateSelection(it) }
                    SelectDayWheelPicker(
                        startDate = start ?: DateSelection(DateUtil.getEndOfToday()),
                        onSubmit = LoanRemindSelectHandler(vm, state)
                    )
                }
            )
        }

        BaseAddBillVM.InputState.Saved -> {
            val periods = listOf(
                ActionItem(2, "每周"),
                ActionItem(7, "每两周"),
                ActionItem(3, "每月"),
                ActionItem(8, "每两月"),
                ActionItem(4, "每季度"),
                ActionItem(5, "每半年"),
                ActionItem(6, "每年"),
                ActionItem(1, "无"),
            )
            ListChoiceDialog(
                onCloseDialog = close,
                itemList = periods,
                showCancel = true,
                onItemClick = {
                    vm.updateCardVo { vo -> vo.copy(remindType = it.getKey() as Int) }
                    close()
                }
            )
        }

        BaseAddBillVM.InputState.Loading -> {
            if (uiState.currentBillType == 1) {
                LoanRemindFieldContent(vm).renderLoanField(loanVo, "授信额度", "请输入授信额度")
            } else {
                LoanRemindFieldContent(vm).renderLoanField(loanVo, "贷款总额", "请输入贷款总额")
            }
        }

        else -> {}
    }
}
