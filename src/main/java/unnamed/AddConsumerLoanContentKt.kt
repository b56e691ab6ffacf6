/*
 * Builds the Compose form for adding a consumer-loan repayment reminder, driven by
 * AddLoanRemindVM. AddConsumerLoanContent reads the VM's uiState and renders a header, an optional
 * institution row, the repayment-method row, rows that depend on the repayment type, a remark
 * field and bottom chips. Every edit goes back through vm.updateCardVo on consumerLoanVo, and
 * every tap goes through vm.setDialogType or setLoanDialogType plus vm.trackAddClick. Each text
 * field keeps its own local text state, keyed on uiState.updateDataFlag, so it is reseeded from
 * the VO whenever that flag changes. BottomSelectCard is a click-throttled pill chip, and
 * RemarkItemCard is the remark input capped at 100 characters.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import kotlinx.coroutines.delay

@Composable
fun AddConsumerLoanContent(vm: AddLoanRemindVM, focusRequester: FocusRequester) {
    // collectAsState recomposes this function on every uiState emission; loanCardVo is the VO
    // snapshot for that composition.
    val uiState by vm.uiState.collectAsState()
    val loanCardVo = uiState.consumerLoanVo
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keying remember on updateDataFlag keeps the user's typed text across ordinary
        // recompositions. When the flag changes, the field is re-read from totalRepayAmount.
        var loanAmount by remember(uiState.updateDataFlag) { mutableStateOf(loanCardVo.totalRepayAmount.nullIfInvalid().formatWithPlaceholder()) }

        // For any code other than "other", an empty or null loanName falls back to cardName. For
        // example, loanName "" with cardName "A" shows "A", and both null shows "".
        val loanInstitution = if (loanCardVo.loanCode == "other") {
            "其他机构"
        } else {
            loanCardVo.loanName.orEmpty().ifEmpty { loanCardVo.cardName.orEmpty() }
        }

        // When hasCardId is true, onMoneyClick is passed as null. Otherwise a tap sets the
        // LoanInstitution dialog type and records the click.
        AddLoanBillHeader(
            loanName = loanInstitution,
            loanMoney = loanAmount,
            moneyTitle = "贷款金额",
            iconRes = R.drawable.ic_loan_repayment,
            focusRequester = focusRequester,
            onMoneyClick = if (uiState.hasCardId) null else {
                {
                    vm.setLoanDialogType(AddLoanRemindVM.DialogType.LoanInstitution)
                    vm.trackAddClick("贷款机构")
                }
            },
            onMoneyChange = {
                vm.parseDecimal(it) { amount ->
                    loanAmount = it
                    // Both the field text and the VO change only inside parseDecimal's callback.
                    // Input that parseDecimal does not pass on leaves the previous text showing.
                    vm.updateCardVo { current -> current.copy(totalRepayAmount = amount) }
                }
            },
            onFocusChanged = {
                if (it.isFocused) vm.trackAddClick("贷款金额")
            }
        )

        Column(
            modifier = Modifier.background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The free-text institution-name row appears only when the loan code is "other".
            if (loanCardVo.loanCode == "other") {
                // Unlike the header, only null falls back here. A loanName of "" is shown as empty
                // rather than falling back to cardName.
                var loanMechanism by remember(uiState.updateDataFlag) { mutableStateOf(loanCardVo.loanName ?: loanCardVo.cardName ?: "") }
                InputTextRow(
                    title = "机构名称",
                    showText = loanMechanism,
                    hintText = "请输入贷款机构名称（选填）",
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) vm.trackAddClick("机构名称")
                    },
                    onValueChange = {
                        loanMechanism = it
                        vm.updateCardVo { current -> current.copy(loanName = it) }
                    }
                )
                RowDivider()
            }

            // The label comes from RepayMethodMapper for the current repayType. Tapping the row
            // hands InputState.Reset to setDialogType.
            ListSelectRow(
                title = "还款方式",
                selectText = RepayMethodMapper.label(loanCardVo.repayType),
                selectHintText = "请选择还款方式",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.InputState.Reset)
                    vm.trackAddClick("还款方式")
                }
            )

            // Types 1 to 3 add a per-period amount row, a total-periods row and a first-repay-date
            // row. Type 4 adds a total-due row and a repay-date row. Any other value adds no rows
            // between the method row and the remark.
            when (loanCardVo.repayType) {
                1, 2, 3 -> {
                    RowDivider()

                    var perPeriodAmount by remember(uiState.updateDataFlag) { mutableStateOf(loanCardVo.monthlyAmount.nullIfInvalid().formatWithPlaceholder()) }
                    // Inside this branch the else case can only be type 3, so type 3 gets the
                    // per-period-interest wording.
                    val perPeriodLabel = when (loanCardVo.repayType) {
                        2 -> "本期还款额"
                        1 -> "每期还款额"
                        else -> "每期应还利息"
                    }
                    val perPeriodPlaceholder = when (loanCardVo.repayType) {
                        2 -> "请输入本期应还金额"
                        1 -> "请输入每期还款金额"
                        else -> "请输入每期应还利息"
                    }

                    InputTextRow(
                        title = perPeriodLabel,
                        showText = perPeriodAmount,
                        hintText = perPeriodPlaceholder,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next
                        ),
                        onFocusChanged = {
                            if (it.isFocused) vm.trackAddClick(perPeriodLabel)
                        },
                        onValueChange = {
                            vm.parseDecimal(it) { amount ->
                                perPeriodAmount = it
                                vm.updateCardVo { current -> current.copy(monthlyAmount = amount) }
                            }
                        }
                    )

                    RowDivider()

                    // The total period count is stored in exceed. When exceed is null the field
                    // starts empty.
                    var totalPeriods by remember(uiState.updateDataFlag) { mutableStateOf(loanCardVo.exceed?.toString() ?: "") }

                    InputTextRow(
                        title = "总期数",
                        showText = totalPeriods,
                        hintText = "请输入总期数",
                        suffix = "期",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        onFocusChanged = {
                            if (it.isFocused) vm.trackAddClick("总期数")
                        },
                        onValueChange = {
                            vm.parseInteger(it) { periods ->
                                totalPeriods = it
                                // parseInteger gates the update the same way parseDecimal does for
                                // amounts, so the text and exceed change together.
                                vm.updateCardVo { current -> current.copy(exceed = periods) }
                            }
                        }
                    )

                    RowDivider()

                    // The first repayment date shows in the VO's own format. Tapping the row
                    // passes InputState.Invalid to setDialogType.
                    ListSelectRow(
                        title = "首次还款日",
                        selectText = loanCardVo.getFormattedFirstRepayDate(),
                        selectHintText = "请选择首次还款日",
                        onSelect = {
                            vm.setDialogType(BaseAddBillVM.InputState.Invalid)
                            vm.trackAddClick("首次还款日")
                        }
                    )
                }
                4 -> {
                    RowDivider()

                    // Type 4 reads and writes the same monthlyAmount field as types 1 to 3, but
                    // under the total-due-at-maturity label.
                    var totalPayable2 by remember(uiState.updateDataFlag) { mutableStateOf(loanCardVo.monthlyAmount.nullIfInvalid().formatWithPlaceholder()) }

                    InputTextRow(
                        title = "到期应还总额",
                        showText = totalPayable2,
                        hintText = "请输入到期应还总金额",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next
                        ),
                        onFocusChanged = {
                            if (it.isFocused) vm.trackAddClick("到期应还总额")
                        },
                        onValueChange = {
                            vm.parseDecimal(it) { amount ->
                                totalPayable2 = it
                                vm.updateCardVo { current -> current.copy(monthlyAmount = amount) }
                            }
                        }
                    )

                    RowDivider()

                    // Type 4 shows getFormattedRepayDate instead of the first-repay date. Tapping
                    // the row passes InputState.Cancelled.
                    ListSelectRow(
                        title = "还款日",
                        selectText = loanCardVo.getFormattedRepayDate(),
                        selectHintText = "请选择还款日",
                        onSelect = {
                            vm.trackAddClick("还款日")
                            vm.setDialogType(BaseAddBillVM.InputState.Cancelled)
                        }
                    )
                }
            }

            RowDivider()
            // The remark row receives this composition's loanCardVo snapshot and collects uiState
            // itself to get its reset key.
            RemarkItemCard(vm, loanCardVo)

            Row(
                modifier = Modifier.padding(start = 24.dp, top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The repayment-period chip is omitted for type 4, so only the credit-limit chip
                // shows.
                if (loanCardVo.repayType != 4) {
                    BottomSelectCard(
                        modifier = Modifier.padding(end = 10.dp),
                        text = RepayPeriodLabels.repayPeriodName(loanCardVo.remindType),
                        hintText = "",
                        onClick = {
                            vm.setDialogType(BaseAddBillVM.InputState.Saved)
                            vm.trackAddClick("还款周期")
                        }
                    )
                }

                // A valid loanAmount such as 5000 renders as "授信" plus the formatted amount plus
                // "元". Otherwise the text is empty, and the chip falls back to its "授信额度" hint.
                BottomSelectCard(
                    text = loanCardVo.loanAmount.nullIfInvalid()?.let { "授信${it.formatWithPlaceholder()}元" } ?: "",
                    hintText = "授信额度",
                    onClick = {
                        vm.setDialogType(BaseAddBillVM.InputState.Loading)
                        vm.trackAddClick("授信额度")
                    }
                )
            }

            // The spacer adds bottom room so the last row is not flush with the screen edge.
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}

@Composable
fun BottomSelectCard(
    modifier: Modifier = Modifier,
    text: String,
    hintText: String,
    onClick: () -> Unit,
) {
    // The fixed light-grey fill does not follow AppTheme, unlike the text colour.
    val bgColor = Color(0xFFF3F3F3)
    Box(
        modifier = modifier
            .height(30.dp)
            .background(
                color = bgColor,
                shape = CircleShape
            )
            .composed {
                // The interaction source is remembered in the outer composed block, so clickable
                // and autoPressAlpha observe the same press events.
                val interactionSource = remember { MutableInteractionSource() }
                // Blocks repeated clicks for a short time after each click; the card dims while pressed
                composed {
                    var clickLocked by remember { mutableStateOf(false) }
                    val throttleMillis = 300L
                    // The effect restarts whenever clickLocked changes. After a click sets it
                    // true, the effect waits 300 ms and flips it back. The false-keyed run does
                    // nothing, so a second tap 100 ms after the first is ignored.
                    LaunchedEffect(clickLocked) {
                        if (clickLocked) {
                            delay(throttleMillis)
                            clickLocked = !clickLocked
                        }
                    }
                    // Passing indication as null removes the default ripple, so the alpha change
                    // is the only press feedback.
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = !clickLocked,
                        onClick = {
                            clickLocked = true
                            onClick()
                        }
                    )
                }.then(Modifier.alpha(autoPressAlpha(interactionSource)))
            },
        contentAlignment = Alignment.Center
    ) {
        // An empty text shows the hint in the hint colour. With the period chip's hintText of "",
        // an empty period name leaves that chip blank.
        Text(
            text = if (text.isEmpty()) hintText else text,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = if (text.isEmpty()) AppColors.hint else AppTheme.colors.text,
            fontSize = 14.sp
        )
    }
}

@Composable
fun RemarkItemCard(vm: AddLoanRemindVM, loanCardReqVo: LoanCardReqVo) {
    val uiState by vm.uiState.collectAsState()
    // The remark is nullable, so it is shown as "" when null. It resets from the VO when
    // updateDataFlag changes.
    var remarkInput by remember(uiState.updateDataFlag) { mutableStateOf(loanCardReqVo.remark) }
    InputTextRow(
        title = "备注",
        showText = remarkInput ?: "",
        hintText = "选填，限100字以内...",
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        onFocusChanged = {
            if (it.isFocused) vm.trackAddClick("备注")
        },
        onValueChange = {
            var newValue = it
            if (newValue.length > 100) {
                // Over-long input is cut to its first 100 UTF-16 characters. A pasted
                // 105-character string shows the toast and keeps characters 0 to 99, and that
                // truncated value is what goes into the VO.
                vm.showCenterToast("限100字以内")
                newValue = newValue.substring(0, 100)
            }
            remarkInput = newValue
            vm.updateCardVo { current -> current.copy(remark = newValue) }
        }
    )
}
