/*
 * Composes one bill-list row by index. Only groups whose billInfo is LoanOrLifeCardBillInfo
 * produce a LoanPlanItemCard; other groups produce nothing. The card's right-action click reads
 * the current uiState. It then chooses a demo guide dialog with event tracking, the edit flow or
 * the repay flow on the view model.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailUiState
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

internal class IndexedItemContent(
    private val groups: List<BillGroup>,
    private val allItems: List<BillGroup>,
    private val uiState: State<CardDetailUiState>,
    private val vm: CardDetailVM,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = groups[index]
        // The is check smart-casts item.billInfo, so it can be passed below as
        // LoanOrLifeCardBillInfo.
        if (item.billInfo is LoanOrLifeCardBillInfo) {
            // isLast is measured against allItems, not groups, so the last-row flag follows the
            // full list's size.
            LoanPlanItemCard(
                billInfo = item.billInfo,
                isFirst = index == 0,
                isLast = index == allItems.size - 1,
                isEditMode = uiState.value.isLoanPlanEditMode, // 还款计划修改模式：显示编辑日期和金额的按钮
                onRightActionClick = {
                    val info = item.billInfo
                    if (uiState.value.isDemoCard) { // Demo页提示框 --------------------------------->>
                        // A repaid value of 1 gives the settled tag, and any other value gives the
                        // repay tag. The same tag goes into both the dialog name and the event
                        // name.
                        val tag = when (info.getIsRepaid() == 1) {
                            true -> "已结清"
                            false -> "还款"
                        }
                        vm.showDialog(CardDetailVM.DialogType.GuideAddBillDialog("贷款示例页_" + tag))
                        EventTracker.event("账单详情页_中部列表_%s".format(tag))
                            .label(uiState.value.cardVo?.getBillTypeNameCompatDemoCard(true))
                            .send()
                    } else {
                        if (uiState.value.isLoanPlanEditMode) { // 修改日期和金额弹窗 ------------------------>>
                            vm.onBillEditClick(info)
                        } else { // 点击还款
                            vm.onBillRepayClick(info)
                        }
                    }
                },
            )
        }
    }
}
