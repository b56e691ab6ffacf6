/*
 * Renders the list's summary header from the list state and hides amounts when the UI state says
 * so. Tapping it toggles card visibility through LoanProjectVmAction.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class LoanProjectHeaderItem(
    private val listState: LoanProjectListState,
    private val uiState: State<LoanProjectUiState>,
    private val vm: LoanProjectVM
) {
    @Composable
    fun LazyItemScope.RenderLoanItem() {
        LoanSummaryCard(
            summary = listState,
            hideAmount = readStateOf(uiState).isAmountHidden,
            onClick = LoanProjectVmAction(vm)
        )
    }
}
