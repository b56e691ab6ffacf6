/*
 * Builds the add-or-edit credit card screen as a form. Every edit is written back into the view
 * model's card object through updateCardVo, and each composable reads the view model's uiState
 * flow. The bill day and repayment day rows set a dialog type. The root screen turns that type
 * into a bottom sheet, and DialogContent picks the wheel picker that fills it. DeleteConfirm is
 * drawn instead as a centred dialog by AddCreditRemindContent. Submitting a picker copies the
 * chosen values into the card and resets the type to None, while tracking events are sent for
 * views, clicks and field focus along the way.
 */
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

import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.noRippleClickable

import kotlinx.coroutines.launch

import java.util.ArrayList

/**
 * Stacks the form, a dimming layer and a bottom sheet in one box aligned to the bottom. The
 * sheet's visibility lives in a MutableTransitionState whose target is set only by the
 * LaunchedEffect below. Tapping the dimming layer sets the dialog type to None.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddCreditRemindScreen(vm: AddCreditRemindVM) {
    val uiState by vm.uiState.collectAsState()
    val isDialogVisible =
        remember { MutableTransitionState(false) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        AddCreditRemindContent(vm)

        // targetState is read rather than the finished animation state, so the dimming layer
        // appears the moment the sheet is asked to show and vanishes the moment it is asked to
        // hide, not after the slide.
        if (isDialogVisible.targetState) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable {
                        vm.setDialogType(BaseAddBillVM.DialogType.None)
                    }
            )
        }

        // The offsets of { it } use the sheet's full height, so it enters from just below the
        // bottom edge and leaves the same way. The shadow has zero elevation and clip set, so it
        // serves only to round the top corners.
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
            // navigationBarsPadding keeps the picker's confirm button above the system navigation
            // bar.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
            ) {
                DialogContent(vm)
            }
        }
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Keyed on dialogType, so this runs each time the type changes. Focus is cleared and the
        // keyboard hidden first, so a focused text field does not keep the keyboard over the
        // sheet. The sheet's target is then true when the state is editable and the type is
        // anything but DeleteConfirm, which is left to the centred dialog.
        LaunchedEffect(uiState.dialogType) {
            focusManager.clearFocus()
            keyboardController?.hide()
            isDialogVisible.targetState = uiState.isEditable &&
                uiState.dialogType != BaseAddBillVM.DialogType.DeleteConfirm
        }
    }
}

/**
 * Offers 29 rows: days 1 to 28 at indices 0 to 27, and the end-of-month row at index 28. A stored
 * bill day of 0 means end of month. The selected index is kept in remembered state and turned back
 * into a day only on confirm. For example, billDay 15 opens at index 14 and submits 15; billDay 0
 * opens at index 28 and submits 0; a null bill day opens at index 0.
 */
@Composable
fun SelectBillDayWheelPicker(
    billDay: Int?,
    onSubmit: (billDay: Int) -> Unit
) {
    // The label list is rebuilt on every recomposition; only the selected index survives through
    // remember.
    val billDaysList: ArrayList<String> = ArrayList()
    for (day in 1..28) {
        billDaysList.add("${day}号")
    }
    billDaysList.add("每月的月末")
    // remember has no key, so a later change to billDay does not move the wheel while this picker
    // stays in composition.
    var selectedBillDayIndex by remember {
        mutableStateOf(
            billDay?.let {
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
        // The 40dp gap between the two shades equals the 40f item height, leaving one row-sized
        // band in the middle of the box behind the wheel.
        Column {
            WheelShadow()
            Spacer(Modifier.height(40.dp))
            WheelShadow(true)
        }
        // indexMapper records each index the wheel reports and returns it unchanged, so confirm
        // submits the last row the wheel reported.
        WheelTextPicker(
            startIndex = selectedBillDayIndex,
            itemHeight = 40f,
            texts = billDaysList,
            visibleItemCount = 7,
            textStyle = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            ),
            indexMapper = {
                selectedBillDayIndex = it
                it
            }
        )
    }
    BottomActionCard(
        modifier = Modifier.padding(top = 24.dp),
        text = "确定",
        onClick = {
            // the last row stands for the end of the month, submitted as 0
            onSubmit(if (selectedBillDayIndex == 28) 0 else selectedBillDayIndex + 1)
        }
    )
}

/**
 * Shows two wheels side by side. The left one picks the repayment type, and the right one picks a
 * day whose labels depend on that type. Each selection is held as a pair of stored value and wheel
 * index, so submitting needs no lookup. A repayType of 1 opens on the fixed-day row, while null or
 * any other value opens on the days-after-bill-day row. With no saved type or day, the day wheel
 * opens at value 20, index 19.
 */
@Composable
fun SelectRepayDayWheelPicker(
    repayType: Int?,
    repayDay: Int?,
    onSubmit: (type: Int, repayDay: Int) -> Unit
) {
    val options = listOf("每月固定", "账单日后")
    // first: repay type (1 = fixed day of month, 2 = days after bill day), second: wheel index
    var typePair by remember {
        mutableStateOf(
            if (repayType == null || repayType != 1) 2 to 1 else 1 to 0
        )
    }
    // first: repay day value, second: wheel index
    var repayDayPair by remember {
        // A saved day of 0 is the end-of-month value and maps to index 28. Any other saved day d
        // maps to index d - 1, so day 5 becomes 5 to 4.
        mutableStateOf(
            if (repayType != null && repayDay != null) {
                if (repayDay == 0) 0 to 28 else repayDay to repayDay - 1
            } else {
                20 to 19
            }
        )
    }
    // derivedStateOf reads typePair, so the list is recomputed whenever the left wheel changes
    // type. Type 2 yields 28 rows labelled as day counts. Any other type yields 28 dated rows plus
    // the end-of-month row with value 0, 29 rows in all.
    val repayDayList by remember {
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
            WheelShadow()
            Spacer(Modifier.height(40.dp))
            WheelShadow(true)
        }
        Row(Modifier.fillMaxWidth()) {
            // Index 0 maps to type 1 and any other index to type 2. Changing the type leaves
            // repayDayPair as it was until the right wheel reports an index.
            WheelTextPicker(
                modifier = Modifier.weight(1f),
                startIndex = typePair.second,
                itemHeight = 40f,
                texts = options,
                visibleItemCount = 7,
                textStyle = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                ),
                indexMapper = {
                    typePair = if (it == 0) 1 to 0 else 2 to 1
                    it
                }
            )
            // The chosen row's stored value is looked up in repayDayList, so the end-of-month row
            // submits 0 and other rows submit their day number. For example, picking the
            // days-after type and then index 4 sets repayDayPair to 5 to 4, and confirm sends type
            // 2 with day 5.
            WheelTextPicker(
                modifier = Modifier.weight(1f),
                startIndex = repayDayPair.second,
                itemHeight = 40f,
                texts = repayDayList.map { it.second },
                visibleItemCount = 7,
                textStyle = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                ),
                indexMapper = {
                    repayDayPair = repayDayList[it].first to it
                    it
                }
            )
        }
    }
    // Submits the stored values of both pairs, never the wheel indices.
    BottomActionCard(
        modifier = Modifier.padding(top = 24.dp),
        text = "确定",
        onClick = {
            onSubmit(typePair.first, repayDayPair.first)
        }
    )
}

/**
 * Fills the bottom sheet according to the current dialog type. The bill day and repayment day
 * types each get a titled picker dialog seeded from the card's saved values; every other type
 * renders nothing. Closing sends a tracking event. Submitting copies the chosen values into the
 * card with updateCardVo and then sets the type to None.
 */
@Composable
private fun DialogContent(vm: AddCreditRemindVM) {
    val uiState by vm.uiState.collectAsState()
    val creditData = uiState.creditCardReqVo
    when (uiState.dialogType) {
        //选择账单日
        BaseAddBillVM.DialogType.BillDay -> {
            SelectWheelPickerDialog(
                title = "选择账单日",
                onClose = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择账单日浮层_关闭").setCardName(vm.title).send()
                },
                content = {
                    SelectBillDayWheelPicker(
                        billDay = creditData.billDay,
                        onSubmit = {
                            vm.updateCardVo { copy(billDay = it) }
                            vm.setDialogType(BaseAddBillVM.DialogType.None)
                        }
                    )
                }
            )
            // The key stays the same for one view model, so this effect runs each time the branch
            // enters composition. That means one view event per opening of the bill day sheet, not
            // one per recomposition.
            LaunchedEffect(vm.hashCode()) {
                EventTracker.viewBuilder("选择账单日浮层_浏览").setCardName(vm.title).send()
            }
        }

        //选择还款日
        BaseAddBillVM.DialogType.RepayDay -> {
            SelectWheelPickerDialog(
                title = "选择还款日",
                onClose = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择还款日浮层_关闭").setCardName(vm.title).send()
                },
                content = {
                    SelectRepayDayWheelPicker(
                        repayType = creditData.paymentType,
                        repayDay = creditData.paymentDueDay,
                        onSubmit = { type, repayDay ->
                            vm.updateCardVo { copy(paymentType = type, paymentDueDay = repayDay) }
                            vm.setDialogType(BaseAddBillVM.DialogType.None)
                        }
                    )
                }
            )
            // Follows the same rule as the bill day view event: one event each time the repayment
            // branch enters composition.
            LaunchedEffect(vm.hashCode()) {
                EventTracker.viewBuilder("选择还款日浮层_浏览").setCardName(vm.title).send()
            }
        }

        else -> {}
    }
}

/**
 * Lays out the header background, top bar, scrolling form and bottom buttons. When the dialog type
 * is DeleteConfirm, it draws the delete confirmation over them. Whether a card id exists decides
 * between edit mode and add mode. Edit mode takes its header image and title from the card's
 * colour and bank name, and offers delete beside save.
 */
@Composable
private fun AddCreditRemindContent(vm: AddCreditRemindVM) {
    val uiState by vm.uiState.collectAsState()

    // The same scroll state drives the form's verticalScroll and is handed to the header
    // background.
    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        AddBillHeaderBackground(
            if (uiState.hasCardId)
                BillStyle.styleForIndex(uiState.creditCardReqVo.color).addBillTopBg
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
                // The close event is sent before tracking, and the tracked event name depends on
                // edit or add mode.
                vm.sendCloseEvent()
                if (uiState.hasCardId) {
                    EventTracker.click("卡片信息修改页_%s_返回".format(vm.title)).send()
                } else {
                    EventTracker.click("添加信用卡页_返回").send()
                }
            }
            AddCreditContent(this, scrollState, vm)
            val isKeyboardVisible by keyboardAsState()
            // The bottom buttons are left out while the keyboard is up, leaving the weighted form
            // the space above it.
            if (!isKeyboardVisible) {
                // In add mode the save event is sent whatever isDelete holds; add mode only offers
                // save, which passes false.
                val trackButtonClick: (Boolean) -> Unit = { isDelete ->
                    val event = if (uiState.hasCardId) {
                        if (isDelete) {
                            "卡片信息修改页_%s_删除".format(vm.title)
                        } else {
                            "卡片信息修改页_%s_保存".format(vm.title)
                        }
                    } else {
                        "添加信用卡页_保存"
                    }
                    EventTracker.click(event).send()
                }
                if (uiState.hasCardId) {
                    // Delete removes nothing here. It only switches the dialog type to
                    // DeleteConfirm, which brings up the confirmation below and, by the root
                    // effect's rule, sets the sheet's target to hidden.
                    BottomActionCard2(
                        text1 = "删除",
                        text2 = "保存",
                        onClick1 = {
                            vm.setDialogType(BaseAddBillVM.DialogType.DeleteConfirm)
                            trackButtonClick(true)
                        },
                        onClick2 = {
                            vm.saveClick()
                            trackButtonClick(false)
                        }
                    )
                } else {
                    BottomActionCard(
                        text = "保存",
                        onClick = {
                            vm.saveClick()
                            trackButtonClick(false)
                        }
                    )
                }
            }
        }
        // Drawn in the same box after the column, so the dialog sits above the form. Confirm calls
        // confirmDeleteCard without resetting the dialog type here, while dismiss and cancel both
        // set it to None.
        if (uiState.dialogType == BaseAddBillVM.DialogType.DeleteConfirm) {
            val trackDeleteDialogClick: (String) -> Unit = { action ->
                EventTracker.click("卡片信息修改页_%s_删除账户弹窗_%s".format(vm.title, action)).send()
            }
            SimpleDialog(
                onDismissRequest = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                },
                title = "删除卡片",
                contentText = "删除后该卡片信息将不再展示，包括账单明细、提醒等。您可在“我的>卡片回收站”页面中恢复。",
                positiveText = "确定",
                positiveAction = {
                    vm.confirmDeleteCard()
                    trackDeleteDialogClick("确定")
                },
                negativeText = "取消",
                negativeAction = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    trackDeleteDialogClick("取消")
                }
            )
            // As with the sheets, the view event fires once each time this dialog enters
            // composition.
            LaunchedEffect(vm.hashCode()) {
                EventTracker.view("卡片信息修改页_%s_删除账户弹窗_浏览".format(vm.title)).send()
            }
        }
    }
}

/**
 * Renders the scrolling form. Each text field keeps its own remembered text keyed by the card id
 * and pushes each accepted edit into the card through updateCardVo. The field therefore shows the
 * typed text while the card holds the parsed value. Picker rows only set a dialog type; their
 * chosen values come back through DialogContent and show here through the card's format functions.
 */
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
    SideEffect {
        scope.launch {
            // The online-service entry of the other screens: the customer's own ad list of the
            // sign-in result (YzzUserService) is in no file, and no user can sign in here. A null
            // config leaves the help card without a click handler.
            adState = fetchCardOnlineServiceConfig()
        }
    }
    // ColumnScope is passed in because weight exists only inside a column scope. weight(1f) gives
    // the form the height left between the top bar and the bottom buttons. imePadding comes before
    // verticalScroll so the fields can scroll above the keyboard.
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
            // adState is a delegated property, so it is copied into a local val; this lets the
            // null check smart-cast and gives the click lambda a fixed non-null config. While the
            // config is still null, the card gets no help click.
            val adConfig = adState
            AddBillForHelpCard(
                icon = if (bankLogo.isEmpty()) {
                    R.drawable.ic_credit_card
                } else {
                    bankLogo
                },
                title = cardData.bankName ?: "",
                subtitle = cardData.cardNo ?: "",
                billHelpStyle = BillStyle.styleForIndex(cardData.color),
                onHelpClick = if (adConfig != null) {
                    { vm.dispatchEvent(AddCreditRemindVM.Event.NavOnlineService(adConfig)) }
                } else {
                    null
                }
            )
        } else {
            // Uses the same local capture as the edit-mode branch, for the add-mode help card.
            val adConfig = adState
            AddBillForHelpCard(
                icon = R.drawable.ic_credit_card,
                billHelpStyle = BillStyle.blueStyle,
                onHelpClick = if (adConfig != null) {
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
            // Keyed on cardId, so the field reloads from the card only when the card id changes;
            // between such changes, the typed text decides what is shown. Focus gains are tracked,
            // but text changes are not.
            var holderName by remember(uiState.cardId) {
                mutableStateOf(creditData.houseHolder ?: "")
            }
            InputTextRow(
                title = "户主姓名",
                showText = holderName,
                hintText = "请输入您的真实姓名",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("户主姓名")
                    }
                },
                onValueChange = { value ->
                    holderName = value
                    vm.updateCardVo {
                        copy(houseHolder = value)
                    }
                }
            )
            RowDivider()
            // Keyed on cardId like the name field, so the number typed here stays on screen until
            // another card id is loaded.
            var cardNo by remember(uiState.cardId) {
                mutableStateOf(creditData.cardNo ?: "")
            }
            // In edit mode the card number field is disabled and drawn grey, so the last four
            // digits can only be set while adding.
            val cardNoStyle = if (uiState.hasCardId) {
                TextStyle(color = Color(0xFFCCCCCC), fontSize = 16.sp)
            } else {
                TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            InputTextRow(
                title = "卡号后四位",
                showText = cardNo,
                textStyle = cardNoStyle,
                hintText = "请输入卡号后四位数",
                enabled = !uiState.hasCardId,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("卡号后四位")
                    }
                },
                onValueChange = { value ->
                    vm.parseInteger(value) { number ->
                        // Four digits at most: a number past 9999 leaves the field as it was.
                        if (number != null && number > 9999) return@parseInteger
                        // A null number from parseInteger passes the range check, so the typed
                        // text is stored in both the field and the card.
                        cardNo = value
                        vm.updateCardVo {
                            copy(cardNo = value)
                        }
                    }
                }
            )
            RowDivider()
            // The bank can be chosen only when adding. The row dispatches RefreshEvent to the view
            // model rather than opening a sheet here.
            if (!uiState.hasCardId) {
                ListSelectRow(
                    title = "银行",
                    selectText = creditData.bankName ?: "",
                    selectHintText = "请选择发卡银行",
                    onSelect = {
                        vm.dispatchEvent(AddCreditRemindVM.Event.RefreshEvent)
                        vm.trackClick("银行")
                    }
                )
                RowDivider()
            }
            // Opens the bill day sheet. The row text comes from formatBillDay on the card, so it
            // changes once the picker submits.
            ListSelectRow(
                title = "账单日",
                selectText = creditData.formatBillDay(),
                selectHintText = "请选择",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.DialogType.BillDay)
                    vm.trackClick("账单日")
                }
            )
            RowDivider()
            // Opens the repayment day sheet, which submits both paymentType and paymentDueDay
            // together.
            ListSelectRow(
                title = "还款日",
                selectText = creditData.formatPaymentDueDay(),
                selectHintText = "请选择",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.DialogType.RepayDay)
                    vm.trackClick("还款日")
                }
            )
            Spacer(Modifier.height(12.dp))
            // The stored amount is shown through toPlainString, or as empty text when
            // nullIfInvalid returns null, in which case the hint is shown.
            var billAmount by remember(uiState.cardId) {
                mutableStateOf(creditData.newCharges.nullIfInvalid()?.toPlainString() ?: "")
            }
            InputTextRow(
                title = "本期账单",
                showText = billAmount,
                hintText = "请输入本期账单金额（选填）",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next
                ),
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("本期账单")
                    }
                },
                onValueChange = { value ->
                    vm.parseDecimal(value) { amount ->
                        billAmount = value
                        // The raw text and the parsed amount are both written only inside the
                        // parseDecimal callback, so input that never reaches the callback leaves
                        // the field and the card unchanged.
                        vm.updateCardVo {
                            copy(newCharges = amount)
                        }
                    }
                }
            )
            RowDivider()
            // Follows the same pattern as the bill amount field: plain text from the stored limit,
            // updated only inside the parseDecimal callback.
            var creditLimit by remember(uiState.cardId) {
                mutableStateOf(creditData.creditLimit.nullIfInvalid()?.toPlainString() ?: "")
            }
            InputTextRow(
                title = "信用额度",
                showText = creditLimit,
                hintText = "请输入信用额度",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next
                ),
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("信用额度")
                    }
                },
                onValueChange = { value ->
                    vm.parseDecimal(value) { amount ->
                        creditLimit = value
                        vm.updateCardVo {
                            copy(creditLimit = amount)
                        }
                    }
                }
            )
            Spacer(Modifier.height(12.dp))
            // Starts from the card's remark, which may be null; null is shown as empty text.
            var remark by remember(uiState.cardId) {
                mutableStateOf(creditData.remark)
            }
            InputTextRow(
                title = "备注",
                showText = remark ?: "",
                hintText = "选填，限100字以内...",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackClick("备注")
                    }
                },
                onValueChange = { value ->
                    var text = value
                    if (text.length > 100) {
                        // Overlong input is cut rather than rejected. Pasting 120 characters shows
                        // the toast once and keeps the first 100.
                        vm.showCenterToast("限100字以内")
                        text = text.substring(0, 100)
                    }
                    remark = text
                    vm.updateCardVo {
                        copy(remark = text)
                    }
                }
            )
            // Leaves extra space at the end of the scrolling column, below the last field.
            Spacer(Modifier.height(60.dp))
        }
    }
}
