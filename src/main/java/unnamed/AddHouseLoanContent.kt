/*
 * Renders the mortgage entry form from the houseLoanVo in vm's uiState. Each editable field keeps
 * its own text state, remembered against updateDataFlag, so the text is reseeded from the VO only
 * when that flag changes. Edits to amounts and terms go through vm.parseDecimal or
 * vm.parseInteger, and only their callbacks write the typed text and the updated VO via
 * updateCardVo. Selection rows and bottom cards only call setDialogType, and every row reports to
 * trackAddClick on focus or tap.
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

@Composable
fun AddHouseLoanContent(vm: AddLoanRemindVM, focusRequester: FocusRequester) {
    // collectAsState recomposes this function on every uiState emission, so houseLoanVo below is
    // always the latest copy.
    val uiState by vm.uiState.collectAsState()
    val houseLoanVo = uiState.houseLoanVo

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 本月房贷金额
        val updateDataFlag = uiState.updateDataFlag
        // Keyed on updateDataFlag, the seed from monthlyAmount is computed once per flag value, so
        // VO writes made while typing do not overwrite the field's text.
        var loanAmount by remember(updateDataFlag) { mutableStateOf(MoneyFormat.formatWithPlaceholder(DecimalUtils.nullIfInvalid(houseLoanVo.monthlyAmount))) } // 默认值
        // Every repayType other than 1 picks the first label; the chosen string is both the header
        // label and the tracking key.
        val loanItem =
            if (houseLoanVo.repayType != 1) "本月房贷金额" else "每月房贷金额"

        AddLoanBillHeader(
            "房贷",
            loanAmount,
            loanItem,
            R.mipmap.ic_bill_house_mortgage, // 图标资源 ID
            focusRequester,
            onMoneyChange = {
                vm.parseDecimal(it) { data ->
                    loanAmount = it
                    // The typed text and the VO change only when parseDecimal invokes this
                    // callback; inside the lambda `it` is the VO, shadowing the text, and only
                    // monthlyAmount is replaced with the parsed value.
                    vm.updateCardVo {
                        it.copy(monthlyAmount = data)
                    }
                }
            }
        ) { focusState ->
            if (focusState.isFocused) {
                // Tracking fires on gaining focus only, not on losing it.
                vm.trackAddClick(loanItem)
            }
        }
        Column(
            modifier = Modifier.background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 房产名称（可手动输入）
            var houseName by remember(updateDataFlag) { mutableStateOf(houseLoanVo.cardName ?: "") }
            val houseItem = "房产名称"
            // The house name is stored as typed with no parsing; a null cardName shows as an empty
            // field, and clearing the field writes an empty string rather than null.
            InputTextRow(
                title = houseItem,
                showText = houseName,
                hintText = "可填写小区名称（选填）",
                onFocusChanged = {
                    if (it.isFocused) {
                        vm.trackAddClick(houseItem)
                    }
                }
            ) {
                // Local text is set before the VO write so the field reflects the keystroke on
                // this recomposition.
                houseName = it
                vm.updateCardVo { vo ->
                    vo.copy(cardName = it)
                }
            }

            RowDivider()

            // 还款方式
            val loanMethodItem = "还款方式"
            // The label comes from repayType via RepayMethodMapper; tapping does not change
            // repayType here but only passes InputState.Reset to setDialogType.
            ListSelectRow(
                title = loanMethodItem,
                selectText = RepayMethodMapper.label(houseLoanVo.repayType),
                selectHintText = "请选择还款方式"
            ) {
                vm.setDialogType(BaseAddBillVM.InputState.Reset)
                vm.trackAddClick(loanMethodItem)
            }

            RowDivider()

            // 总期数
            var termStr by remember(updateDataFlag) { mutableStateOf(houseLoanVo.exceed?.toString() ?: "") }

            val repeatTypeItem = "总期数"
            // A null exceed shows as empty; the number keyboard limits typing, but the text is
            // still run through parseInteger before anything is stored.
            InputTextRow(
                title = repeatTypeItem,
                showText = termStr,
                hintText = "请输入总期数",
                suffix = "期",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                onFocusChanged = {
                    if (it.isFocused) {
                        vm.trackAddClick(repeatTypeItem)
                    }
                }
            ) {
                // As with the amount, termStr and exceed change only when parseInteger calls back
                // with a parsed value.
                vm.parseInteger(it) { data ->
                    termStr = it
                    vm.updateCardVo {
                        it.copy(exceed = data)
                    }
                }
            }

            RowDivider()

            // 首次还款日
            val loanDateItem = "首次还款日"
            ListSelectRow(
                title = loanDateItem,
                selectText = houseLoanVo.getFormattedFirstRepayDate(),
                selectHintText = "请选择首次还款日"
            ) {
                // This row passes InputState.Invalid to setDialogType.
                vm.setDialogType(BaseAddBillVM.InputState.Invalid)
                vm.trackAddClick(loanDateItem)
            }
            RowDivider()
            // 房贷备注
            RemarkItemCard(vm, houseLoanVo)

            // 底部选择按钮：还款周期、贷款总额（弹窗）
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                BottomSelectCard(
                    modifier = Modifier.padding(end = 10.dp),
                    text = RepayPeriodLabels.repayPeriodName(houseLoanVo.remindType),
                    hintText = "",
                ) {
                    // This card passes InputState.Saved to setDialogType; its label is derived
                    // from remindType.
                    vm.setDialogType(BaseAddBillVM.InputState.Saved)
                    vm.trackAddClick("还款周期")
                }
                // 贷款总额
                val loanAmountStr =
                    DecimalUtils.nullIfInvalid(houseLoanVo.loanAmount)?.let { "贷款总额" + MoneyFormat.formatWithPlaceholder(it) + "元" }
                // When nullIfInvalid yields null the text is empty and the hint is supplied;
                // otherwise a formatted amount X reads "贷款总额" + X + "元".
                BottomSelectCard(
                    text = loanAmountStr ?: "",
                    hintText = "贷款总额",
                ) {
                    vm.setDialogType(BaseAddBillVM.InputState.Loading)
                    vm.trackAddClick("贷款总额")
                }
            }
            Spacer(Modifier.height(60.dp))
        }
    }
}
