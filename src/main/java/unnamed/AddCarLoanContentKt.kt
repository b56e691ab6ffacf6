/*
 * Renders the car-loan form from the view model's uiState. The form has a header for the monthly
 * amount, text rows for the car model and the number of terms, select rows that open dialogs, a
 * remark card, and two bottom cards. Each editable field keeps its own text state, remembered with
 * uiState.updateDataFlag as the key, so it is rebuilt from carLoanVo whenever that flag changes.
 * Edits go back through vm.updateCardVo as a copy of the current VO. Select rows and cards call
 * vm.setDialogType with an InputState value first and then vm.trackAddClick with the row's label.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM

/**
 * 车贷表单
 */
@Composable
fun AddCarLoanContent(
    vm: AddLoanRemindVM,
    focusRequester: FocusRequester
) {
    val uiState by vm.uiState.collectAsState()
    val carLoanVo = uiState.carLoanVo

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on updateDataFlag, so recomposition from ordinary VO updates keeps what the user
        // typed. A new flag value resets the text to the formatted monthlyAmount.
        var rate by remember(uiState.updateDataFlag) {
            mutableStateOf(MoneyFormat.formatPlain(DecimalUtils.toBigDecimal(carLoanVo.monthlyAmount)))
        }

        // Only repayType 1 picks the second label, and every other value, including null-free
        // defaults like 0, picks the first. The chosen text is also the tracking label sent on
        // focus.
        val labelText = if (carLoanVo.repayType != 1) "本月车贷金额" else "每月车贷金额"

        AddLoanBillHeader(
            loanName = "车贷",
            loanMoney = rate,
            moneyTitle = labelText,
            iconRes = R.drawable.icon_car_loan,
            focusRequester = focusRequester,
            onMoneyChange = { newValue ->
                vm.parseDecimal(newValue) { bigDecimal ->
                    rate = newValue
                    // Both the local text and the VO change only inside the parseDecimal callback.
                    // Input the parser rejects therefore leaves the field showing its previous
                    // value and the VO untouched.
                    vm.updateCardVo { it.copy(monthlyAmount = bigDecimal) }
                }
            },
            onFocusChanged = { focusState ->
                if (focusState.isFocused) {
                    vm.trackAddClick(labelText)
                }
            }
        )

        // 各输入行
        Column(
            modifier = Modifier.background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 车辆型号
            var model by remember(uiState.updateDataFlag) {
                // A null cardName is shown as an empty field, so the hint text appears.
                mutableStateOf(carLoanVo.cardName ?: "")
            }
            InputTextRow(
                title = "车辆型号",
                showText = model,
                hintText = "请填写车型名称（选填）",
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        // Tracking fires only when focus is gained, not when it is lost.
                        vm.trackAddClick("车辆型号")
                    }
                },
                onValueChange = { newValue ->
                    model = newValue
                    vm.updateCardVo { it.copy(cardName = newValue) }
                }
            )
            RowDivider()

            // 还款方式
            ListSelectRow(
                title = "还款方式",
                selectText = RepayMethodMapper.label(carLoanVo.repayType),
                selectHintText = "请选择还款方式",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.InputState.Reset)
                    vm.trackAddClick("还款方式")
                }
            )
            RowDivider()

            // 总期数
            var exceedNum by remember(uiState.updateDataFlag) {
                // A null exceed is shown as empty rather than "null".
                mutableStateOf(carLoanVo.exceed?.toString() ?: "")
            }
            InputTextRow(
                title = "总期数",
                showText = exceedNum,
                hintText = "请输入总期数",
                suffix = "期",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                onFocusChanged = { focusState ->
                    if (focusState.isFocused) {
                        vm.trackAddClick("总期数")
                    }
                },
                onValueChange = { newValue ->
                    vm.parseInteger(newValue) { intValue ->
                        exceedNum = newValue
                        // As with the amount, exceed and the visible text update only when
                        // parseInteger accepts the input. For example, "12" stores 12, while a
                        // rejected entry keeps the old text.
                        vm.updateCardVo { it.copy(exceed = intValue) }
                    }
                }
            )
            RowDivider()

            // 首次还款日
            ListSelectRow(
                title = "首次还款日",
                selectText = carLoanVo.getFormattedFirstRepayDate(),
                selectHintText = "请选择首次还款日",
                onSelect = {
                    vm.setDialogType(BaseAddBillVM.InputState.Invalid)
                    vm.trackAddClick("首次还款日")
                }
            )
            RowDivider()

            // 备注项卡片
            RemarkItemCard(vm, carLoanVo)

            // 底部选择框
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 还款周期
                BottomSelectCard(
                    modifier = Modifier.padding(end = 10.dp),
                    text = RepayPeriodLabels.repayPeriodName(carLoanVo.remindType),
                    hintText = "",
                    onClick = {
                        vm.setDialogType(BaseAddBillVM.InputState.Saved)
                        vm.trackAddClick("还款周期")
                    }
                )

                // 贷款总额
                val formattedLoanAmount = DecimalUtils.toBigDecimal(carLoanVo.loanAmount)
                    ?.let { "贷款总额${MoneyFormat.formatPlain(it)}元" }

                // When loanAmount does not convert to a BigDecimal, the card gets empty text
                // alongside its hint.
                BottomSelectCard(
                    text = formattedLoanAmount ?: "",
                    hintText = "贷款总额",
                    onClick = {
                        vm.setDialogType(BaseAddBillVM.InputState.Loading)
                        vm.trackAddClick("贷款总额")
                    }
                )
            }

            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}
