package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.gson.Gson
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.noRippleClickable

import kotlinx.coroutines.launch

import java.util.ArrayList

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddCreditRemindScreen(vm: AddCreditRemindVM) {
    val uiState by vm.uiState.collectAsState()
    // Starts at false so no sheet shows on first composition. Only the effect below changes its
    // target.
    val isDialogVisible =
        remember { MutableTransitionState(false) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        AddCreditRemindContent(vm)

        // Follows targetState rather than currentState, so the dim layer appears as soon as a
        // slide-in starts and vanishes as soon as a slide-out starts.
        if (isDialogVisible.targetState) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable {
                        // Tapping the dim layer only resets the dialog type. The slide-out follows
                        // from the effect keyed on dialogType.
                        vm.setDialogType(BaseAddBillVM.DialogType.None)
                    }
            )
        }

        // The offsets are the sheet's full height, so it slides in from just below the bottom edge
        // and leaves the same way.
        AnimatedVisibility(
            visibleState = isDialogVisible,
            modifier = Modifier
                .shadow(
                    elevation = 0.dp,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    clip = true
                )
                // swallows clicks so they do not reach the dimmed background
                .noRippleClickable { },
            enter = slideInVertically(
                animationSpec = tween(),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(),
                targetOffsetY = { it }
            )
        ) {
            // Keeps the sheet's content above the navigation bar.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
            ) {
                DialogContent(vm)
            }
        }
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Keyed on dialogType, so every dialog change first drops focus and hides the keyboard,
        // then starts the slide in or out. showDialog decides the direction.
        LaunchedEffect(uiState.dialogType) {
            focusManager.clearFocus()
            keyboardController?.hide()
            isDialogVisible.targetState = uiState.showDialog
        }
    }
    StatusBarEffect()
}

@Composable
fun SelectBillDayWheelPicker(
    billDay: Int?,
    onSubmit: (billDay: Int) -> Unit
) {
    // Rows 0 to 27 hold days 1 to 28 and row 28 is the end of the month, 29 rows in all. The index
    // arithmetic below and in the submit handler depends on this order.
    val billDaysList: ArrayList<String> = ArrayList()
    for (day in 1..28) {
        billDaysList.add("${day}号")
    }
    billDaysList.add("每月的月末")
    var selectedBillDayIndex by remember {
        mutableStateOf(
            billDay?.let {
                // Maps a stored bill day to a wheel index. Day 15 gives index 14, 0 (end of month)
                // gives index 28, and null starts at index 0, which is day 1.
                if (it == 0) 28 else it - 1
            } ?: 0
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        Column {
            WheelPickerLine()
            Spacer(Modifier.height(40.dp))
            WheelPickerLine(true)
        }
        WheelTextPicker(
            selectedItem = selectedBillDayIndex,
            width = 40.dp,
            items = billDaysList,
            rowCount = 7,
            style = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            ),
            onNewValue = {
                selectedBillDayIndex = it
                it
            }
        )
    }
    BottomButton(
        modifier = Modifier.padding(top = 24.dp),
        text = "确定",
        onClick = {
            // the last row stands for the end of the month, submitted as 0
            onSubmit(if (selectedBillDayIndex == 28) 0 else selectedBillDayIndex + 1)
        }
    )
}

@Composable
fun SelectRepayDayWheelPicker(
    repayType: Int?,
    repayDay: Int?,
    onSubmit: (type: Int, repayDay: Int) -> Unit
) {
    val options = listOf("每月固定", "账单日后")
    // first: repay type (1 = fixed day of month, 2 = days after bill day), second: wheel index
    var typePair by remember {
        // Any repayType other than 1, null included, opens on "days after bill day", which sits at
        // wheel index 1 in options.
        mutableStateOf(
            if (repayType == null || repayType != 1) 2 to 1 else 1 to 0
        )
    }
    // first: repay day value, second: wheel index
    var repayDayPair by remember {
        // A stored day of 0 means end of month and points at index 28. Any other day d points at
        // index d - 1, so 5 gives index 4. Without both a type and a day, the wheel starts on 20
        // at index 19.
        mutableStateOf(
            if (repayType != null && repayDay != null) {
                if (repayDay == 0) 0 to 28 else repayDay to repayDay - 1
            } else {
                20 to 19
            }
        )
    }
    val repayDayList by remember {
        // Reads typePair, so the list is rebuilt whenever the type wheel moves. Type 2 lists 28
        // rows of days after the bill day, and type 1 lists days 1 to 28 plus the end-of-month row
        // with value 0.
        derivedStateOf {
            val list = ArrayList<Pair<Int, String>>()
            if (typePair.first == 2) {
                for (day in 1..28) {
                    list.add(day to "${day}天")
                }
            } else {
                for (day in 1..28) {
                    list.add(day to "${day}号")
                }
                list.add(0 to "每月的月末")
            }
            return@derivedStateOf list
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        Column {
            WheelPickerLine()
            Spacer(Modifier.height(40.dp))
            WheelPickerLine(true)
        }
        Row(Modifier.fillMaxWidth()) {
            // Wheel index 0 maps to type 1 and every other index to type 2, matching the order of
            // options.
            WheelTextPicker(
                modifier = Modifier.weight(1f),
                selectedItem = typePair.second,
                width = 40.dp,
                items = options,
                rowCount = 7,
                style = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                ),
                onNewValue = {
                    typePair = if (it == 0) 1 to 0 else 2 to 1
                    it
                }
            )
            // The chosen index is looked up in repayDayList, so repayDayPair keeps the real value
            // next to the index, with 0 for the end-of-month row.
            WheelTextPicker(
                modifier = Modifier.weight(1f),
                selectedItem = repayDayPair.second,
                width = 40.dp,
                items = repayDayList.map { it.second },
                rowCount = 7,
                style = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                ),
                onNewValue = {
                    repayDayPair = repayDayList[it].first to it
                    it
                }
            )
        }
    }
    BottomButton(
        modifier = Modifier.padding(top = 24.dp),
        text = "确定",
        onClick = {
            onSubmit(typePair.first, repayDayPair.first)
        }
    )
}

@Composable
private fun DialogContent(vm: AddCreditRemindVM) {
    val uiState by vm.uiState.collectAsState()
    val creditData = uiState.creditCardReqVo
    // Only BillDay and RepayDay draw a sheet here. DeleteConfirm is drawn by
    // AddCreditRemindContent, and every other type draws nothing.
    when (uiState.dialogType) {
        //选择账单日
        BaseAddBillVM.DialogType.BillDay -> {
            SelectWheelPickerDialog(
                title = "选择账单日",
                onDismiss = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择账单日浮层_关闭").setCardName(vm.cardName).send()
                },
                wheelPicker = {
                    SelectBillDayWheelPicker(
                        billDay = creditData.billDay,
                        onSubmit = {
                            vm.onBillDaySelected(it)
                        }
                    )
                }
            )
            // The key is the VM's hash, which does not change with uiState, so recompositions of
            // this branch keep the same key.
            LaunchedEffectOnce(vm.hashCode()) {
                EventTracker.viewBuilder("选择账单日浮层_浏览").setCardName(vm.cardName).send()
            }
        }

        //选择还款日
        BaseAddBillVM.DialogType.RepayDay -> {
            SelectWheelPickerDialog(
                title = "选择还款日",
                onDismiss = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择还款日浮层_关闭").setCardName(vm.cardName).send()
                },
                wheelPicker = {
                    SelectRepayDayWheelPicker(
                        repayType = creditData.paymentType,
                        repayDay = creditData.paymentDueDay,
                        onSubmit = { type, repayDay ->
                            vm.onRepayDaySelected(type, repayDay)
                        }
                    )
                }
            )
            LaunchedEffectOnce(vm.hashCode()) {
                EventTracker.viewBuilder("选择还款日浮层_浏览").setCardName(vm.cardName).send()
            }
        }

        else -> {}
    }
}

@Composable
private fun AddCreditRemindContent(vm: AddCreditRemindVM) {
    val uiState by vm.uiState.collectAsState()

    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        // An existing card takes its header from its color style. A new card uses the default
        // credit header.
        AddBillHeaderBackground(
            if (uiState.hasCardId)
                BillStyle.fromColor(uiState.creditCardReqVo.color).headerBgRes
            else R.drawable.bg_add_credit_header,
            scrollState
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top
        ) {
            AddBillTopBar(
                title = if (uiState.hasCardId)
                    uiState.creditCardReqVo.bankName ?: ""
                else "添加信用卡"
            ) {
                vm.onBack()
                if (uiState.hasCardId) {
                    EventTracker.click("卡片信息修改页_%s_返回".format(vm.cardName)).send()
                } else {
                    EventTracker.click("添加信用卡页_返回").send()
                }
            }
            AddCreditContent(this, scrollState, vm)
            val isKeyboardVisible by keyboardAsState()
            // The bottom buttons are left out while the soft keyboard is showing.
            if (!isKeyboardVisible) {
                // Shared by both button layouts. On an existing card it tells delete from save,
                // while a new card only sends the save event.
                val trackButtonClick: (Boolean) -> Unit = { isDelete ->
                    val event = if (uiState.hasCardId) {
                        if (isDelete) {
                            "卡片信息修改页_%s_删除".format(vm.cardName)
                        } else {
                            "卡片信息修改页_%s_保存".format(vm.cardName)
                        }
                    } else {
                        "添加信用卡页_保存"
                    }
                    EventTracker.click(event).send()
                }
                if (uiState.hasCardId) {
                    BottomTwoButtons(
                        leftText = "删除",
                        rightText = "保存",
                        onLeftClick = {
                            vm.setDialogType(BaseAddBillVM.DialogType.DeleteConfirm)
                            trackButtonClick(true)
                        },
                        onRightClick = {
                            vm.save()
                            trackButtonClick(false)
                        }
                    )
                } else {
                    BottomButton(
                        text = "保存",
                        onClick = {
                            vm.save()
                            trackButtonClick(false)
                        }
                    )
                }
            }
        }
        // The delete confirmation is drawn over the content, not in the slide-up sheet.
        if (uiState.dialogType == BaseAddBillVM.DialogType.DeleteConfirm) {
            val trackDeleteDialogClick: (String) -> Unit = { action ->
                EventTracker.click("卡片信息修改页_%s_删除账户弹窗_%s".format(vm.cardName, action)).send()
            }
            ConfirmDialog(
                onDismissRequest = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                },
                title = "删除卡片",
                content = "删除后该卡片信息将不再展示，包括账单明细、提醒等。您可在“我的>卡片回收站”页面中恢复。",
                confirmText = "确定",
                onConfirm = {
                    vm.deleteCard()
                    trackDeleteDialogClick("确定")
                },
                cancelText = "取消",
                onCancel = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    trackDeleteDialogClick("取消")
                }
            )
            LaunchedEffectOnce(vm.hashCode()) {
                EventTracker.view("卡片信息修改页_%s_删除账户弹窗_浏览".format(vm.cardName)).send()
            }
        }
    }
}

@Composable
private fun AddCreditContent(
    columnScope: ColumnScope,
    scrollState: ScrollState,
    vm: AddCreditRemindVM
) {
    val uiState by vm.uiState.collectAsState()
    val creditData = uiState.creditCardReqVo
    val scope = rememberCoroutineScope()
    var adState by remember {
        mutableStateOf<AdOperationInfo.Config?>(null)
    }
    // SideEffect runs after every successful composition, so this lookup is launched again on each
    // recomposition of this function.
    SideEffect {
        scope.launch {
            // The customer code is serialized to a JSON string, so the searched text includes the
            // surrounding quotes. For a custCode of abc the text is "abc" with its quotes, and an
            // enCode of bc still matches because contains checks substrings.
            val custCode = Gson().toJson(YzzUserService.loginResult.custCode.toString())
            // Picks the first ad entry whose non-empty enCode appears in that text, then its first
            // operation whose operationTo is "1". When either search finds nothing, adState is
            // null and the help card gets no click handler.
            adState = YzzUserService.loginResult.adInfo?.find {
                !it.enCode.isNullOrEmpty() && custCode.contains(it.enCode!!)
            }?.operationList?.find {
                it.operationTo == "1"
            }
        }
    }
    Column(
        modifier = with(columnScope) {
            Modifier
                .fillMaxWidth()
                .weight(1f)
        }
            .imePadding()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(12.dp))

        if (uiState.hasCardId) {
            val cardData = uiState.creditCardReqVo
            val bankLogo = cardData.bankLogo ?: ""
            val adConfig = adState
            AddBillForHelpCard(
                creditCardLogo = if (bankLogo.isEmpty()) {
                    R.drawable.ic_credit_card
                } else {
                    bankLogo
                },
                bankName = cardData.bankName ?: "",
                houseCardNo = cardData.cardNo ?: "",
                cardStyle = BillStyle.fromColor(cardData.color),
                onClick = if (adConfig != null) {
                    { vm.dispatchEvent(AddCreditRemindVM.Event.NavOnlineService(adConfig)) }
                } else {
                    null
                }
            )
        } else {
            val adConfig = adState
            AddBillForHelpCard(
                creditCardLogo = R.drawable.ic_credit_card,
                cardStyle = BillStyle.blueStyle,
                onClick = if (adConfig != null) {
                    { vm.dispatchEvent(AddCreditRemindVM.Event.NavOnlineService(adConfig)) }
                } else {
                    null
                }
            )
        }
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top
        ) {
            // Keyed on cardId, so the local text resets from creditData when another card loads.
            // While the id stays the same, typing updates this copy and the VM state together.
            var holderName by remember(uiState.cardId) {
                mutableStateOf(creditData.houseHolder ?: "")
            }
            AddBillInputItem(
                label = "户主姓名",
                value = holderName,
                placeholder = "请输入您的真实姓名",
                autoFocus = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                onFocus = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("户主姓名")
                    }
                },
                onValueChange = { value ->
                    holderName = value
                    vm.updateState {
                        copy(creditCardReqVo = creditCardReqVo.copy(houseHolder = value))
                    }
                }
            )
            AddBillDivider()
            var cardNo by remember(uiState.cardId) {
                mutableStateOf(creditData.cardNo ?: "")
            }
            val cardNoStyle = if (uiState.hasCardId) {
                // On an existing card the number is greyed out and the field disabled, so only a
                // new card can set it.
                TextStyle(color = Color(0xFFCCCCCC), fontSize = 16.sp)
            } else {
                TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            AddBillInputItem(
                label = "卡号后四位",
                value = cardNo,
                textStyle = cardNoStyle,
                placeholder = "请输入卡号后四位数",
                enabled = !uiState.hasCardId,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                onFocus = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("卡号后四位")
                    }
                },
                onValueChange = { value ->
                    vm.checkCardNo(value) {
                        // The field and the VM state change only when checkCardNo runs this block,
                        // so input it does not pass on leaves the field as it was.
                        cardNo = value
                        vm.updateState {
                            copy(creditCardReqVo = creditCardReqVo.copy(cardNo = value))
                        }
                    }
                }
            )
            AddBillDivider()
            // The bank can only be chosen while adding a card. An existing card shows its bank
            // name in the top bar instead.
            if (!uiState.hasCardId) {
                AddBillSelectItem(
                    label = "银行",
                    value = creditData.bankName ?: "",
                    placeholder = "请选择发卡银行",
                    onSelect = {
                        vm.dispatchEvent(AddCreditRemindVM.Event.SelectBank)
                        vm.trackClick("银行")
                    }
                )
                AddBillDivider()
            }
            AddBillSelectItem(
                label = "账单日",
                value = creditData.billDayText,
                placeholder = "请选择",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.DialogType.BillDay)
                    vm.trackClick("账单日")
                }
            )
            AddBillDivider()
            AddBillSelectItem(
                label = "还款日",
                value = creditData.repayDayText,
                placeholder = "请选择",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.DialogType.RepayDay)
                    vm.trackClick("还款日")
                }
            )
            Spacer(Modifier.height(12.dp))
            var billAmount by remember(uiState.cardId) {
                // The stored amount is formatted once per cardId. Later edits store the text as
                // typed, without reformatting.
                mutableStateOf(formatAmount(toAmount(creditData.billAmount)))
            }
            AddBillInputItem(
                label = "本期账单",
                value = billAmount,
                placeholder = "请输入本期账单金额（选填）",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next
                ),
                onFocus = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("本期账单")
                    }
                },
                onValueChange = { value ->
                    vm.checkAmount(value) {
                        billAmount = value
                        vm.updateState {
                            copy(creditCardReqVo = creditCardReqVo.copy(billAmount = value))
                        }
                    }
                }
            )
            AddBillDivider()
            var creditLimit by remember(uiState.cardId) {
                mutableStateOf(formatAmount(toAmount(creditData.creditLimit)))
            }
            AddBillInputItem(
                label = "信用额度",
                value = creditLimit,
                placeholder = "请输入信用额度",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next
                ),
                onFocus = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("信用额度")
                    }
                },
                onValueChange = { value ->
                    vm.checkAmount(value) {
                        creditLimit = value
                        vm.updateState {
                            copy(creditCardReqVo = creditCardReqVo.copy(creditLimit = value))
                        }
                    }
                }
            )
            Spacer(Modifier.height(12.dp))
            var remark by remember(uiState.cardId) {
                mutableStateOf(creditData.remark)
            }
            AddBillInputItem(
                label = "备注",
                value = remark ?: "",
                placeholder = "选填，限100字以内...",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                onFocus = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("备注")
                    }
                },
                onValueChange = { value ->
                    var text = value
                    if (text.length > 100) {
                        vm.showToast("限100字以内")
                        text = text.substring(0, 100)
                    }
                    remark = text
                    vm.updateState {
                        copy(creditCardReqVo = creditCardReqVo.copy(remark = text))
                    }
                }
            )
            Spacer(Modifier.height(60.dp))
        }
    }
}
