/*
 * Builds the Compose screen for adding or editing a life bill reminder, driven by AddLifeRemindVM.
 * Every part reads the VM's uiState flow, and user input goes back through updateCardVo,
 * setDialogType and event dispatch, with taps also reported to EventReporter or EventTracker.
 * AddLifeBillScreen stacks the form from AddLifeRemindContent, a scrim and a bottom sheet whose
 * visibility follows uiState.dialogType. DialogContent picks the sheet's body from that same type,
 * while the delete confirmation is a SimpleDialog drawn inside the form. Whether a card id exists
 * switches the whole screen between add and edit mode.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import java.math.BigDecimal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.noRippleClickable
import kotlinx.coroutines.launch

/**
 * Hosts the form, a dimming scrim and a bottom sheet in one bottom-aligned Box, so the sheet sits
 * on the bottom edge and later children draw over earlier ones.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddLifeBillScreen(vm: AddLifeRemindVM) {
    val uiState by vm.uiState.collectAsState()
    // Starts hidden, and only the LaunchedEffect below changes its target; the scrim checks
    // targetState rather than the current state, so it appears at once while the sheet is still
    // sliding.
    val visibleState = remember { MutableTransitionState(false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        AddLifeRemindContent(vm)

        // Tapping the scrim resets the dialog type to None, which reruns the effect below.
        if (visibleState.targetState) {
            Spacer(modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xAA000000))
                .noRippleClickable { vm.setDialogType(BaseAddBillVM.DialogType.None) }
            )
        }

        // The offset lambdas return the full sheet height, so the sheet slides in from just below
        // the screen and leaves the same way; the empty click handler takes taps on the sheet
        // itself so they do not reach the scrim underneath.
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier
                .shadow(
                    0.dp,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    true
                )
                .noRippleClickable { },
            enter = slideInVertically(tween()) { it },
            exit = slideOutVertically(tween()) { it }
        ) {
            Column(
                modifier = Modifier.navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DialogContent(vm)
            }
        }
    }

    // Keyed on dialogType, so it reruns on every dialog change: focus is cleared and the keyboard
    // hidden before the sheet target is set. Worked case: an editable card with DeleteDialog gives
    // false, so the sheet stays down and the SimpleDialog in AddLifeRemindContent shows instead;
    // any other type on an editable card gives true.
    LaunchedEffect(uiState.dialogType) {
        focusManager.clearFocus(false)
        keyboardController?.hide()
        visibleState.targetState = uiState.isEditable &&
            uiState.dialogType != BaseAddBillVM.DialogType.DeleteDialog
    }

}

/**
 * Scrollable form body; weight(1f) gives it the height left in the parent column between the top
 * bar and the bottom action bar, and imePadding keeps fields above the keyboard. Each text field
 * keeps its own local state so typed text survives recomposition.
 */
@Composable
private fun ColumnScope.AddLifeContent(vm: AddLifeRemindVM, scrollState: ScrollState) {
    val uiState by vm.uiState.collectAsState()
    val cardVo = uiState.lifeCardReqVo
    val scope = rememberCoroutineScope()
    var config by remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    // SideEffect runs after each committed composition of this function, so the service config is
    // fetched again each time; until a fetch returns, config stays null.
    SideEffect {
        scope.launch {
            config = fetchCardOnlineServiceConfig()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .imePadding()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // The pair from getLoanTypeIcon supplies both the help card's tint style and its icon.
        val (tintColor, iconRes) = cardVo.getLoanTypeIcon()
        // A new card shows no type label here, because its type is picked in the row below
        // instead.
        val loanTypeText = if (uiState.hasCardId) uiState.lifeCardReqVo.getLoanTypeLabel() else ""
        // While config is still null, onHelpClick is null rather than a no-op lambda; once config
        // arrives, the handler dispatches NavOnlineService carrying that config.
        AddBillForHelpCard(
            icon = iconRes,
            title = loanTypeText,
            billHelpStyle = tintColor,
            onHelpClick = config?.let { config ->
                { vm.dispatchEvent(AddLifeRemindVM.Event.NavOnlineService(config)) }
            }
        )

        // Inner column painted with the theme background, separate from the header card above it.
        Column(
            modifier = Modifier.background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 账单类型
            if (!uiState.hasCardId) {
                // The bill type can only be chosen while adding; for an existing card (hasCardId)
                // the row is left out and the type stays as loaded.
                ListSelectRow(
                    title = "账单类型",
                    selectText = cardVo.getLoanTypeLabel(),
                    selectHintText = "请选择账单类型",
                    onSelect = {
                        vm.setDialogType(BaseAddBillVM.DialogType.BillTypeDialog)
                        vm.trackItemClick("账单类型")
                    }
                )
                RowDivider()
            }
            // 卡片名称
            val cardName = remember(uiState.updateDataFlag) { mutableStateOf(cardVo.cardName ?: "") }
            // The remembered text is keyed on uiState.updateDataFlag, so a change of that flag
            // rebuilds it from cardVo; between such changes the field shows its local text and
            // writes through updateCardVo. A null cardName starts as an empty field.
            InputTextRow(
                title = "卡片名称",
                showText = cardName.value,
                hintText = "请输入名称（选填）",
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                onFocusChanged = { if (it.isFocused) vm.trackItemClick("卡片名称") },
                onValueChange = {
                    cardName.value = it
                    vm.updateCardVo { copy(cardName = it) }
                }
            )
            RowDivider()
            // 账单金额
            val loanAmount =
                remember(uiState.updateDataFlag) { mutableStateOf(MoneyFormat.formatPlain(cardVo.loanAmount ?: BigDecimal.ZERO)) }
            // The amount field starts from MoneyFormat.formatPlain of the card's loanAmount, with
            // null treated as BigDecimal.ZERO, and is rebuilt the same way whenever updateDataFlag
            // changes.
            InputTextRow(
                title = "本期账单",
                showText = loanAmount.value,
                hintText = "请输入本期账单金额（选填）",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next
                ),
                onFocusChanged = { if (it.isFocused) vm.trackItemClick("本期账单") },
                onValueChange = {
                    // the text is only kept once it parses as a decimal
                    vm.parseDecimal(it) { amount ->
                        loanAmount.value = it
                        // Shown text and card amount are set together inside the callback, so
                        // input that parseDecimal rejects leaves the field at its last accepted
                        // text.
                        vm.updateCardVo { copy(loanAmount = amount) }
                    }
                }
            )
            RowDivider()
            // 还款日
            ListSelectRow(
                title = "还款日",
                selectText = cardVo.getFormattedRepayDate(),
                selectHintText = "请选择还款日",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.DialogType.RepayDialog)
                    vm.trackItemClick("还款日")
                }
            )
            RowDivider()
            // 提醒周期
            ListSelectRow(
                title = "提醒周期",
                selectText = RepayPeriodLabels.repayPeriodName(cardVo.remindType),
                selectHintText = "请选择提醒周期",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.DialogType.RepeatDialog)
                    vm.trackItemClick("提醒周期")
                }
            )
            // 备注
            Spacer(modifier = Modifier.height(12.dp))
            // Keyed on updateDataFlag like the other fields; a null remark starts empty.
            val remark = remember(uiState.updateDataFlag) { mutableStateOf(cardVo.remark ?: "") }
            InputTextRow(
                title = "备注",
                showText = remark.value,
                hintText = "选填，限100字以内...",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                onFocusChanged = { if (it.isFocused) vm.trackItemClick("备注") },
                onValueChange = {
                    var newValue = it
                    if (newValue.length > 100) {
                        vm.showCenterToast("限100字以内")
                        // Worked case: pasting 105 characters shows the toast, then both the field
                        // and the card hold only the first 100.
                        newValue = newValue.substring(0, 100)
                    }
                    remark.value = newValue
                    vm.updateCardVo { copy(remark = newValue) }
                }
            )
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}

/**
 * Full-screen form: a header background tied to the scroll position, the top bar, the scrollable
 * fields and, while repaid is false, a save or delete bar; the delete confirmation is layered
 * above all of these.
 */
@Composable
private fun AddLifeRemindContent(vm: AddLifeRemindVM) {
    val uiState by vm.uiState.collectAsState()
    val vo = uiState.lifeCardReqVo
    val vcState = rememberScrollState(0)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The header takes its colour from the first element of getLoanTypeIcon and shares vcState
        // with AddLifeContent, so both follow one scroll position.
        AddBillHeaderBackground(vo.getLoanTypeIcon().first.addBillTopBg, vcState)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Edit mode titles the bar with the card's type label; add mode uses a fixed title.
            val title =
                if (uiState.hasCardId) uiState.lifeCardReqVo.getLoanTypeLabel()
                else "添加生活账单"
            // Back is handled first, then the click is reported under the edit or add page name.
            AddBillTopBar(
                title = title,
                onBack = {
                    vm.onBackClick()
                    if (uiState.hasCardId) {
                        EventReporter.click("卡片信息修改页_${vm.getCardTitle()}_返回")
                    } else {
                        EventReporter.click("添加生活账单页_返回")
                    }
                }
            )

            AddLifeContent(vm, vcState)

            // While the soft keyboard shows, no save or delete bar is shown.
            val repaid by keyboardAsState()
            if (!repaid) {
                // Shared reporter for the bar buttons: true means delete and false means save, and
                // in add mode every click is reported as a save.
                val onClick: (Boolean) -> Unit = {
                    val event: String
                    if (uiState.hasCardId) {
                        if (it) event = "卡片信息修改页_${vm.getCardTitle()}_删除"
                        else event = "卡片信息修改页_${vm.getCardTitle()}_保存"
                    } else {
                        event = "添加生活账单页_保存"
                    }
                    EventReporter.click(event)
                }

                // Delete removes nothing here; it only opens DeleteDialog, and removal happens
                // through confirmDeleteCard in the dialog below.
                if (uiState.hasCardId) {
                    BottomActionCard2(
                        text1 = "删除",
                        text2 = "保存",
                        onClick1 = {
                            vm.setDialogType(BaseAddBillVM.DialogType.DeleteDialog)
                            onClick(true)
                        },
                        onClick2 = {
                            vm.saveClick()
                            onClick(false)
                        }
                    )
                } else {
                    // Add mode has only a save button.
                    BottomActionCard(
                        text = "保存",
                        onClick = {
                            vm.saveClick()
                            onClick(false)
                        }
                    )
                }
            }
        }

        // Drawn in the form rather than the bottom sheet, because the sheet is kept hidden for
        // this dialog type.
        if (uiState.dialogType == BaseAddBillVM.DialogType.DeleteDialog) {
            // The button text passed in becomes the last segment of the reported event name.
            val onClick: (String) -> Unit = {
                EventReporter.click("卡片信息修改页_${vm.getCardTitle()}_删除账户弹窗_$it")
            }

            SimpleDialog(
                onDismissRequest = { vm.setDialogType(BaseAddBillVM.DialogType.None) },
                title = "删除卡片",
                contentText = "删除后该卡片信息将不再展示，包括账单明细、提醒等。该卡片一经删除不可恢复！",
                positiveText = "确定删除",
                negativeText = "取消",
                negativeAction = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    onClick("取消")
                },
                positiveAction = {
                    vm.confirmDeleteCard()
                    onClick("确定删除")
                }
            )

            // The key stays the same for this VM instance, so the view event is sent once each
            // time the dialog enters composition, not on every recomposition.
            LaunchedEffect(vm.hashCode()) {
                EventTracker.trackView("卡片信息修改页_${vm.getCardTitle()}_删除账户弹窗_浏览")
            }
        }
    }
}

/**
 * Body of the bottom sheet, chosen by uiState.dialogType; types without a branch here, such as
 * None and DeleteDialog, render nothing.
 */
@Composable
private fun DialogContent(vm: AddLifeRemindVM) {
    val uiState by vm.uiState.collectAsState()
    val cardVo = uiState.lifeCardReqVo
    val dialogType = uiState.dialogType

    when (dialogType) {
        BaseAddBillVM.DialogType.BillTypeDialog -> {
            // Each item pairs an Int key with a label; the picked key is cast to Int and stored as
            // the card's loanType, and list order is the display order.
            val types = listOf(
                ActionItem(6, "水费"),
                ActionItem(5, "电费"),
                ActionItem(7, "燃气费"),
                ActionItem(8, "房租"),
                ActionItem(9, "其他")
            )
            // Picking and cancelling both set the type to None, which also hides the sheet through
            // the effect in AddLifeBillScreen.
            ListChoiceDialog(
                onCloseDialog = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventReporter.click("选择账单类型浮层_取消")
                },
                itemList = types,
                showCancel = true,
                onItemClick = {
                    vm.updateCardVo { copy(loanType = it.getKey() as Int) }
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventReporter.click("选择账单类型浮层_${it.getTitle()}_点击")
                }
            )

            LaunchedEffect(vm.hashCode()) {
                EventTracker.trackView("选择账单类型浮层_浏览")
            }
        }

        BaseAddBillVM.DialogType.RepeatDialog -> {
            // Shown in list order, not key order; the key of the picked item becomes remindType,
            // which the remind row turns back into a label with RepayPeriodLabels.repayPeriodName.
            val types = listOf(
                ActionItem(2, "每周"),
                ActionItem(7, "每两周"),
                ActionItem(3, "每月"),
                ActionItem(8, "每两月"),
                ActionItem(4, "每季度"),
                ActionItem(5, "每半年"),
                ActionItem(6, "每年"),
                ActionItem(1, "无"),
            )
            // Unlike the bill type list, these events go through EventTracker builders with the
            // card title attached as extra.
            ListChoiceDialog(
                onCloseDialog = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择还款周期浮层_取消").extra(vm.getCardTitle()).send()
                },
                itemList = types,
                showCancel = true,
                onItemClick = {
                    vm.updateCardVo { copy(remindType = it.getKey() as Int) }
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择还款周期浮层_${it.getTitle()}_点击").extra(vm.getCardTitle()).send()
                }
            )

            LaunchedEffect(vm.hashCode()) {
                EventTracker.viewBuilder("选择还款周期浮层_浏览").extra(vm.getCardTitle()).send()
            }

        }

        // Wheel picker for the latest repayment date; closing only resets the dialog type and
        // leaves repayDate as it was.
        BaseAddBillVM.DialogType.RepayDialog -> {
            // The date is written into the card when it is confirmed (SelectRepayDayHandler).
            SelectWheelPickerDialog(
                title = "选择最近一期还款时间",
                onClose = {
                    vm.setDialogType(BaseAddBillVM.DialogType.None)
                    EventTracker.clickBuilder("选择还款日浮层_关闭").extra(vm.getCardTitle()).send()
                },
                content = {
                    // An unreadable repayDate opens the wheel on today.
                    val start = cardVo.repayDate?.toLongOrNull()?.let { DateSelection(it) }
                    SelectDayWheelPicker(
                        startDate = start ?: DateSelection(DateUtil.getEndOfToday()),
                        onSubmit = SelectRepayDayHandler(vm)
                    )
                }
            )

            // Like the other view events, keyed on the VM hash, so it fires once each time this
            // picker opens.
            LaunchedEffect(vm.hashCode()) {
                EventTracker.viewBuilder("选择还款日浮层_浏览").extra(vm.getCardTitle()).send()
            }
        }

        else -> {}
    }
}
